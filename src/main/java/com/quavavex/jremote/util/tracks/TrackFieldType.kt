/*
 * Lists the track fields the app knows, each paired with its display name, and maps those names
 * back to entries.
 */
package com.quavavex.jremote.util.tracks

enum class TrackFieldType(val value: String) {
    None("None"),
    Key("Key"),
    Rating("Rating"),
    Album("Album"),
    Artist("Artist"),
    AlbumArtist("Album Artist"),
    Date("Date"),
    Name("Name"),
    FileType("File Type"),
    Bitrate("Bitrate"),
    Width("Width"),
    Height("Height"),
    Channels("Channels"),
    SampleRate("Sample Rate"),
    BitDepth("Bit Depth"),
    Disc("Disc #"),
    Track("Track #"),
    Compression("Compression"),
    Duration("Duration"),
    Episode("Episode"),
    Season("Season"),
    Series("Series"),
    MediaType("Media Type"),
    Filename("Filename");

    companion object {
        // Associate the field name with its type
        private val map = TrackFieldType.values().associateBy(TrackFieldType::value)

        /**
         * Unknown names and null both map to None.
         */
        fun fromString(str: String?) = map[str] ?: None

        /**
         * Every display name, None included, is joined with commas in declaration order, giving
         * "None,Key,Rating,...".
         */
        val fieldList = map.keys.joinToString(separator = ",")
    }
}
