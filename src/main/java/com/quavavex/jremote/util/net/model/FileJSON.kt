/*
 * Holds one file's metadata as decoded by Moshi from a JSON object whose keys are display-style
 * names such as "Album Artist" or "Track #". Every property is nullable with a null default, so a
 * key missing from the JSON leaves that property null rather than failing the decode.
 */
package com.quavavex.jremote.util.net.model

import com.squareup.moshi.Json

/**
 * Date and Duration are Float while Episode and Season stay strings; as a data class, equality and
 * copy cover all twenty-three properties.
 */
data class FileJSON(
    @field:Json(name = "Key") val key: Int? = null,
    @field:Json(name = "Rating") val rating: Int? = null,
    @field:Json(name = "Album") val album: String? = null,
    @field:Json(name = "Artist") val artist: String? = null,
    @field:Json(name = "Album Artist") val albumArtist: String? = null,
    @field:Json(name = "Date") val date: Float? = null,
    @field:Json(name = "Name") val name: String? = null,
    @field:Json(name = "File Type") val fileType: String? = null,
    @field:Json(name = "Bitrate") val bitrate: Int? = null,
    @field:Json(name = "Width") val width: Int? = null,
    @field:Json(name = "Height") val height: Int? = null,
    @field:Json(name = "Channels") val channels: Int? = null,
    @field:Json(name = "Sample Rate") val sampleRate: Int? = null,
    @field:Json(name = "Bit Depth") val bitDepth: Int? = null,
    @field:Json(name = "Disc #") val disc: Int? = null,
    @field:Json(name = "Track #") val track: Int? = null,
    @field:Json(name = "Compression") val compression: String? = null,
    @field:Json(name = "Duration") val duration: Float? = null,
    @field:Json(name = "Episode") val episode: String? = null,
    @field:Json(name = "Season") val season: String? = null,
    @field:Json(name = "Series") val series: String? = null,
    @field:Json(name = "Media Type") val mediaType: String? = null,
    @field:Json(name = "Filename") val fileName: String? = null,
)
