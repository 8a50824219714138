/*
 * Builds a list of TrackItem objects from either a FileListMPL or a list of FileJSON, then
 * classifies the list. Both constructors count tracks per media type, sum their durations and mark
 * videos that have both a series and a season as TV series. They then hand the counts to
 * processTracks, which sets mediaType, album details and preferredViewMode. With no tracks, every
 * property keeps its initial value.
 */
package com.quavavex.jremote.util.tracks

import com.quavavex.jremote.util.net.model.FileJSON
import com.quavavex.jremote.util.net.model.FileListMPL
import com.quavavex.jremote.view.ListViewMode

class TrackList {
    var tracks: ArrayList<TrackItem> = arrayListOf()
    var mediaType: TrackMediaType = TrackMediaType.None
    var isAlbum: Boolean = false

    var totalDuration: Float = 0f
    var artist: String? = null
    var album: String? = null
    var albumDate: String? = null
    var albumMultipleArtists: Boolean = false
    var preferredViewMode = ListViewMode.Gallery

    /**
     * Items with null fields are skipped, and so are single fields with null values. Field names
     * go through TrackFieldType.fromString, so unknown names arrive as None.
     */
    constructor (mpl: FileListMPL) {
        val typeCounter: HashMap<TrackMediaType, Int> = hashMapOf()

        mpl.items?.forEach {
            if (it.fields != null) {
                val track = TrackItem()

                it.fields!!.forEach { (type, value) ->
                    if (value != null) {
                        track.addField(TrackFieldType.fromString(type), value)
                    }
                }

                if (track.mediaType == TrackMediaType.Video) {
                    val series = track.series
                    val season = track.season

                    if (!series.isNullOrEmpty() && !season.isNullOrEmpty()) {
                        track.isTvSeries = true
                    }
                }

                val mediaType = track.mediaType
                val curCount = typeCounter[track.mediaType] ?: 0

                typeCounter[mediaType] = curCount + 1

                totalDuration += track.durationSeconds

                tracks.add(track)
            }
        }

        processTracks(typeCounter)
    }

    /**
     * Null entries are skipped, and every other entry fills its TrackItem through fromJSON.
     */
    constructor(items: List<FileJSON?>?) {
        val typeCounter: HashMap<TrackMediaType, Int> = hashMapOf()

        items?.forEach { it ->
            if (it != null) {
                val track = TrackItem()

                track.fromJSON(it)

                if (track.mediaType == TrackMediaType.Video) {
                    val series = track.series
                    val season = track.season

                    if (!series.isNullOrEmpty() && !season.isNullOrEmpty()) {
                        track.isTvSeries = true
                    }
                }

                val mediaType = track.mediaType
                val curCount = typeCounter[track.mediaType] ?: 0

                typeCounter[mediaType] = curCount + 1

                totalDuration += track.durationSeconds

                tracks.add(track)
            }
        }

        processTracks(typeCounter)
    }

    /**
     * Relies on typeCounter matching tracks, which both constructors ensure by counting each added
     * track once.
     */
    private fun processTracks(typeCounter: HashMap<TrackMediaType, Int>) {
        if (tracks.isNotEmpty()) {
            val audioCount = typeCounter[TrackMediaType.Audio]
            val trackCount = tracks.size

            // The list counts as audio only when every track is audio, as with 12 of 12. A list of
            // 11 audio tracks plus 1 video takes the else branch.
            if (audioCount != null && audioCount == trackCount) {
                mediaType = TrackMediaType.Audio

                // Check if all of the tracks belong to the same album
                val albumName = tracks.first().album

                // If the first track has a null or empty album, the list is not an album, even
                // when all the albums match.
                isAlbum = if (!albumName.isNullOrEmpty()) {
                    tracks.all { it.album == albumName }
                } else {
                    false
                }

                if (isAlbum) {
                    val firstTrack = tracks.first()

                    // The album artist is preferred, and an empty one falls back to the first
                    // track's artist.
                    artist = if (!firstTrack.albumArtist.isNullOrEmpty()) {
                        firstTrack.albumArtist
                    } else {
                        firstTrack.artist
                    }

                    album = firstTrack.album
                    albumDate = null

                    // This is true when any track's artist differs from the first track's.
                    albumMultipleArtists = tracks.any { it.artist != firstTrack.artist }
                } else {
                    albumMultipleArtists = true

                    artist = "Various"
                    album = "Multiple albums"
                }

                preferredViewMode = if(isAlbum){
                    ListViewMode.List
                } else{
                    ListViewMode.ImageList
                }

            } else {
                // Lists that are mixed or not audio get ImageList unless any video or image is
                // present, which switches them to Gallery. mediaType becomes Video or Images only
                // when that type covers every track, so 3 videos and 2 images give Gallery with
                // mediaType still None.
                preferredViewMode = ListViewMode.ImageList

                val videoCount = typeCounter[TrackMediaType.Video] ?: 0
                val imageCount = typeCounter[TrackMediaType.Images] ?: 0

                if (videoCount > 0 || imageCount > 0) {
                    preferredViewMode = ListViewMode.Gallery

                    if (typeCounter[TrackMediaType.Video] == tracks.size) {
                        mediaType = TrackMediaType.Video
                    } else if (typeCounter[TrackMediaType.Images] == tracks.size) {
                        mediaType = TrackMediaType.Images
                    }
                }
            }
        }
    }
}
