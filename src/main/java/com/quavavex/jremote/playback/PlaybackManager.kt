/*
 * Connects the app to PlaybackService and passes play requests, zone changes, server changes and
 * the observed flag on to it. Zone ids arrive from ZoneManager. The first real zone binds and
 * starts the service, and later zones are sent straight to it. Until onServiceConnected runs,
 * playbackService is null, so play calls and the two control getters do nothing or return null. On
 * connection the manager hands over itself, the current zone and whether PlaybackState has
 * observers.
 */
package com.quavavex.jremote.playback

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.KeyEvent
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.activities.BaseActivity
import com.quavavex.jremote.util.PlayMode
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackMediaType

class PlaybackManager(private val zoneManager: ZoneManager) {

    val playbackState = PlaybackState(this)

    private var playbackService: PlaybackService? = null
    private var playIntent: Intent? = null
    private var currentZone = ZoneManager.ZONE_NOT_INITIALIZED

    private var active = false
    private var stateObserved = false

    /**
     * A zone or observed flag set before binding could not reach the null service, so both are
     * sent again here from currentZone and the observer count.
     */
    private val serviceConnection = object: ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            (service as? PlaybackService.PlaybackServiceBinder)?.let {
                playbackService = it.service
                playbackService?.setPlaybackManager(this@PlaybackManager)
                playbackService?.setZone(currentZone)
                playbackService?.setStateObserved(playbackState.countObservers()>0)
            }
        }

        // Only the reference is cleared here. active and playIntent keep their values, so calls go
        // to nothing until the service connects again.
        override fun onServiceDisconnected(name: ComponentName?) {
            playbackService = null
        }

    }

    init {
        // observeForever has no lifecycle owner, so updates keep arriving while this observer
        // stays registered. An id equal to currentZone is skipped.
        zoneManager.currentZone.observeForever {
            if (it.id != currentZone) setZone(it.id)
        }
    }

    fun play(activity: BaseActivity, file: TrackItem, mode: PlayMode) {
        play(activity, listOf(file), mode)
    }

    /**
     * The Playdoctor modes ignore startingAt and always start at 0. ShufflePlayAll plays a
     * shuffled copy from 0. Modes not listed change nothing but still reach the video check. For
     * example, PlayAllNow with startingAt 3 starts the fourth track.
     */
    fun play(activity: BaseActivity, files: List<TrackItem>, mode: PlayMode, startingAt: Int = 0) {
        playbackService?.getPlaylistManager()?.let{
            when (mode) {
                PlayMode.PlaydoctorSingle,
                PlayMode.PlaydoctorAll -> it.playNow(files,0)
                PlayMode.PlaySingleNow,
                PlayMode.PlayAllNow -> it.playNow(files, startingAt)
                PlayMode.PlaySingleNext,
                PlayMode.PlayAllNext -> it.playNext(files)
                PlayMode.AddSingleToPlaylist,
                PlayMode.AddAllToPlayList -> it.addToPlaylist(files)
                PlayMode.ShufflePlayAll -> it.playNow(files.shuffled(), 0)
                else -> {}
            }
            //If local then show the video activity
            if (zoneManager.isLocalZone()) {
                //Still check it's a video file before switching to video activity
                val mediaType = files.firstOrNull()?.mediaType
                // Only the first track's type is checked, so a list that starts with a video opens
                // the video activity even if later items are audio.
                if (mediaType == TrackMediaType.Video) {
                    if (mode == PlayMode.PlaySingleNow || mode == PlayMode.PlayAllNow) {
                        activity.showVideoActivity()
                    }
                }
            }
        }
    }

    val playerControl : IPlayer? get() {
        return playbackService?.player
    }

    val playlistControl : IPlaylistManager? get() {
        return playbackService?.getPlaylistManager()
    }

    /**
     * ZONE_NOT_INITIALIZED is ignored. The first real zone calls setActive instead of talking to a
     * service that is not bound yet.
     */
    private fun setZone(zone: Int) {
        if (zone != currentZone) {
            if (zone != ZoneManager.ZONE_NOT_INITIALIZED) {
                println("Switching zone to $zone")
                currentZone = zone
                if (active)
                    playbackService?.setZone(currentZone)
                else //Initialise
                    setActive()
            }
        }
    }

    fun notifyServerChanged() {
        playbackService?.notifyServerChanged()
    }

    /**
     * bindService with BIND_AUTO_CREATE gives the binder, and startService keeps the service
     * running on its own. If startService throws IllegalStateException, the binding is undone and
     * the manager goes back to inactive.
     */
    private fun setActive() {
        active = true
        if (playIntent == null) {
            playIntent = Intent(JRemoteApplication.applicationContext(), PlaybackService::class.java)
            JRemoteApplication.applicationContext().bindService(
                playIntent!!,
                serviceConnection,
                Context.BIND_AUTO_CREATE)
            try {
                JRemoteApplication.applicationContext().startService(playIntent!!)
            } catch (e: IllegalStateException) {
                JRemoteApplication.applicationContext().unbindService(serviceConnection)
                playIntent = null
                active = false
            }
        }
        // On the first call the service is usually still null here, so onServiceConnected delivers
        // the zone instead.
        playbackService?.setZone(currentZone)
    }

    /**
     * Stops and unbinds only when an intent was created, so calling it twice does no harm.
     */
    private fun setInactive() {
        active = false
        playIntent?.let {
            JRemoteApplication.applicationContext().stopService(it)
            JRemoteApplication.applicationContext().unbindService(serviceConnection)
            playIntent = null
        }
    }

    /**
     * PlaybackState calls this whenever observers are added or removed.
     */
    fun setStateObserved(observed: Boolean) {
        stateObserved = observed
        playbackService?.setStateObserved(observed)
    }

    /**
     * Always reports the key event as not handled.
     */
    fun handleMediaKeyEvent(ke: KeyEvent) : Boolean {
        return false
    }
}
