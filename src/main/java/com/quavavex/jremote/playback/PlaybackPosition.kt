package com.quavavex.jremote.playback

import java.util.Observable

/**
 * Position and duration of the current track, both in milliseconds.
 */
class PlaybackPosition : Observable() {
    var position: Long = 0
    var duration: Long = 0

    fun notifyChange() {
        setChanged()
        notifyObservers()
    }
}
