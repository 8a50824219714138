package com.quavavex.jremote.util.tracks

import com.quavavex.jremote.util.ConvertUtil
import com.quavavex.jremote.util.net.model.FileJSON
import kotlin.math.roundToInt

/**
 * One library file, filled either field by field from an MPL reply or at once from a JSON reply.
 * The display texts are derived from the fields when read.
 */
class TrackItem {
    var id: Int = -1
    var name: String? = null
    var artist: String? = null
    var album: String? = null
    var albumArtist: String? = null
    var series: String? = null
    var season: String? = null
    var episode: String? = null
    var fileName: String? = null
    var fileType: String? = null
    var compression: String? = null
    var rating: Int? = null
    var track: Int? = null
    var sampleRate: Int = 0
    var channels: Int = 0
    var bitrate: Int = 0
    var bitdepth: Int = 0
    var durationSeconds: Float = 0f
    var mediaType: TrackMediaType = TrackMediaType.None
    var isTvSeries: Boolean = false

    /**
     * 215.4 seconds gives "03:35".
     */
    val durationString: String
        get() = ConvertUtil.SecondsToTimeString(durationSeconds.roundToInt())

    /**
     * The episode for a TV series, otherwise the track number; empty when that is missing.
     */
    val trackOrEpisode: String
        get() = (if (isTvSeries) episode else track?.toString()) ?: ""

    /**
     * The series for a TV series, otherwise the album; empty when that is missing.
     */
    val subHeader: String
        get() = (if (isTvSeries) series else album) ?: ""

    /**
     * The season for a TV series, otherwise the artist; empty when that is missing.
     */
    val bottomText: String
        get() = (if (isTvSeries) season else artist) ?: ""

    fun addField(type: TrackFieldType, value: String) {
        when (type) {
            TrackFieldType.Key -> id = value.toIntOrNull() ?: id
            TrackFieldType.Rating -> rating = value.toIntOrNull()
            TrackFieldType.Album -> album = value
            TrackFieldType.Artist -> artist = value
            TrackFieldType.AlbumArtist -> albumArtist = value
            TrackFieldType.Name -> name = value
            TrackFieldType.FileType -> fileType = value
            TrackFieldType.Bitrate -> bitrate = value.toIntOrNull() ?: 0
            TrackFieldType.Channels -> channels = value.toIntOrNull() ?: 0
            TrackFieldType.SampleRate -> sampleRate = value.toIntOrNull() ?: 0
            TrackFieldType.BitDepth -> bitdepth = value.toIntOrNull() ?: 0
            TrackFieldType.Track -> track = value.toIntOrNull()
            TrackFieldType.Compression -> compression = value
            TrackFieldType.Duration -> durationSeconds = value.toFloatOrNull() ?: 0f
            TrackFieldType.Episode -> episode = value
            TrackFieldType.Season -> season = value
            TrackFieldType.Series -> series = value
            TrackFieldType.MediaType -> mediaType = TrackMediaType.fromString(value)
            TrackFieldType.Filename -> fileName = value
            else -> {}
        }
    }

    fun fromJSON(json: FileJSON) {
        id = json.key ?: id
        rating = json.rating
        album = json.album
        artist = json.artist
        albumArtist = json.albumArtist
        name = json.name
        fileType = json.fileType
        bitrate = json.bitrate ?: 0
        channels = json.channels ?: 0
        sampleRate = json.sampleRate ?: 0
        bitdepth = json.bitDepth ?: 0
        track = json.track
        compression = json.compression
        durationSeconds = json.duration ?: 0f
        episode = json.episode
        season = json.season
        series = json.series
        mediaType = TrackMediaType.fromString(json.mediaType)
        fileName = json.fileName
    }
}
