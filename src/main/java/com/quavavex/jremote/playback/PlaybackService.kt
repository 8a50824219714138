/*
 * A started and bound service that owns the current IPlayer and a Wi-Fi lock. It uses
 * LocalPlayerExo for the local zone and RemotePlayer for every other zone. The manager and the
 * observed flag are kept in fields, so any newly built player is given the same values. Playlist
 * control is offered only when the player also implements IPlaylistManager.
 */
package com.quavavex.jremote.playback

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import com.quavavex.jremote.JRemoteApplication

class PlaybackService : LifecycleService(), IPlayerServiceCallbacks {

    var player: IPlayer? = null
        private set
    private var currentZone = ZoneManager.ZONE_NOT_INITIALIZED

    private var manager: PlaybackManager? = null
    private val serviceBinder = PlaybackServiceBinder()

    private var stateObserved = false

    private var wifiLock: WifiManager.WifiLock? = null

    override fun onCreate() {
        super.onCreate()
        val wifiManager: WifiManager? = (JRemoteApplication.applicationContext()
            .applicationContext
            .getSystemService(WIFI_SERVICE) as? WifiManager)
        // The lock is not reference counted, so one release undoes any number of acquire calls.
        wifiLock = wifiManager?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "JRemoteWiFiLock").apply {
            this?.setReferenceCounted(false)
        }
    }

    /**
     * The player is shut down and the lock released, so neither outlives the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.shutdown()
        player = null
        releaseWifiLock()
    }

    override fun onBind(intent: Intent): IBinder {
        super<LifecycleService>.onBind(intent)
        return serviceBinder
    }

    /**
     * Returning false means onRebind is not called when clients bind again.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        super.onUnbind(intent)
        return false
    }

    /**
     * Going from local to remote shuts the local player and builds a RemotePlayer. Going from one
     * remote zone to another keeps the player and only passes on the zone. Local to local rebuilds
     * only when player is null. currentZone is updated after these comparisons.
     */
    fun setZone(zone: Int) {
        if (zone == ZoneManager.ZONE_ID_LOCAL_PLAYBACK) { //Local zone
            // If previous wasn't local, need to drop any remote player and reset
            if (currentZone != zone || player == null) {
                player?.shutdown()
                player = LocalPlayerExo(this)
                player?.setPlaybackManager(manager)
                player?.onStateObserved(stateObserved)
            }
        } else { //Any remote zone
            if (currentZone == ZoneManager.ZONE_ID_LOCAL_PLAYBACK) {
                player?.shutdown()
                player = null
            }
            if (player == null) {
                player = RemotePlayer(this)
                player?.setPlaybackManager(manager)
                player?.onStateObserved(stateObserved)
            }
        }
        currentZone = zone
        player?.setZone(zone)
    }

    fun setPlaybackManager(manager: PlaybackManager?) {
        this.manager = manager
        player?.setPlaybackManager(manager)
    }

    fun setStateObserved(observed: Boolean) {
        // Only real changes are passed on, so the player never sees the same flag twice in a row.
        if (observed != stateObserved) {
            player?.onStateObserved(observed)
            stateObserved = observed
        }
    }

    fun isStateObserved() : Boolean {
        return stateObserved
    }

    fun notifyServerChanged() {
        player?.notifyServerChanged()
    }

    fun getPlaylistManager() : IPlaylistManager? {
        // Returns null when there is no player or the player does not implement IPlaylistManager.
        return player as? IPlaylistManager
    }

    inner class PlaybackServiceBinder : Binder() {
        val service: PlaybackService
            get() = this@PlaybackService
    }

    fun acquireWifiLock() {
        wifiLock?.acquire()
    }

    fun releaseWifiLock() {
        wifiLock?.release()
    }
}
