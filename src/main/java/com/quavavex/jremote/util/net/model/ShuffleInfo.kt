/*
 * Turns the "Mode" entry into a ShuffleMode on first read; an absent or unrecognised value gives
 * NotSet.
 */
package com.quavavex.jremote.util.net.model

import com.quavavex.jremote.playback.ShuffleMode

class ShuffleInfo : ItemListBaseModel() {

    val mode get() = data?.get("Mode")

    val shuffleMode: ShuffleMode by lazy { when(mode){
        "Off" -> ShuffleMode.Off
        "On" -> ShuffleMode.On
        "Automatic" -> ShuffleMode.Automatic
        else -> ShuffleMode.NotSet
    } }
}
