/*
 * An observable snapshot of playback: track, state, index, count, aspect ratio, cover art and
 * position. After setting fields, callers must call notifyChange, because Observable only notifies
 * when it is marked as changed. Adding or removing observers tells the manager whether anyone is
 * watching.
 */
package com.quavavex.jremote.playback

import com.quavavex.jremote.util.tracks.TrackItem
import java.util.Observable
import java.util.Observer

class PlaybackState(private val manager: PlaybackManager) : Observable() {

    var track: TrackItem? = null
    var state: EPlaybackState = EPlaybackState.Idle
    var native: Boolean = false
    var trackIndex: Int = -1
    var trackCount: Int = 0
    var videoAspectRatio: Float = 1f

    val coverArt = CoverArtHandler(this)
    val position = PlaybackPosition()

    fun notifyChange() {
        setChanged()
        notifyObservers()
    }

    /**
     * Reports true on every add, even when Observable ignores a duplicate.
     */
    override fun addObserver(o: Observer?) {
        super.addObserver(o)
        manager.setStateObserved(true)
    }

    override fun deleteObserver(o: Observer?) {
        super.deleteObserver(o)
        if (countObservers() <= 0) {
            manager.setStateObserved(false)
        }
    }

    override fun deleteObservers() {
        super.deleteObservers()
        manager.setStateObserved(false)
    }
}
