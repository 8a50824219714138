/*
 * Maps the "Mode" entry onto a RepeatMode once, on first read, giving NotSet for a missing or
 * unknown value.
 */
package com.quavavex.jremote.util.net.model

import com.quavavex.jremote.playback.RepeatMode

class RepeatInfo : ItemListBaseModel() {

    val mode get() = data?.get("Mode")

    val repeatMode by lazy { when (mode) {
        "Off" -> RepeatMode.Off
        "Stop" -> RepeatMode.Stop
        "Track" -> RepeatMode.Track
        "Playlist" -> RepeatMode.Playlist
        else -> RepeatMode.NotSet
    } }

}
