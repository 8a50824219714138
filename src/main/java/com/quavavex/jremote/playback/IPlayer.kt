/*
 * Declares what a player offers: lifecycle and server-change hooks, transport and seeking, volume
 * control, zone selection, the current track, and a video surface. setPositionJump moves by an
 * offset in the direction given by forward, and setPlaybackManager accepts null.
 */
package com.quavavex.jremote.playback

import android.view.SurfaceHolder
import com.quavavex.jremote.util.tracks.TrackItem

interface IPlayer {

    fun onStateObserved(active: Boolean)
    fun notifyServerChanged()
    fun close()
    fun shutdown()

    fun play()
    fun pause()
    fun stop()
    fun prev()
    fun next()
    fun setPosition(position: Double)
    fun setPositionJump(offset: Long, forward: Boolean)
    fun getVolume(): Double
    fun setVolume(volume: Double)
    fun increaseVolume()
    fun decreaseVolume()
    fun getVolumeIncrement(): Double
    fun setZone(zoneId: Int)

    fun getCurrentTrack(): TrackItem?

    fun setPlaybackManager(playbackManager: PlaybackManager?)

    fun setSurfaceHolder(holder: SurfaceHolder)
    fun clearSurfaceHolder(holder: SurfaceHolder)
    fun setPositionVideo(position: Long)
}
