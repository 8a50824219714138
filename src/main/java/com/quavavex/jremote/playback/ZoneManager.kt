/*
 * Tracks which playback zone the app targets on the current server and exposes it as LiveData,
 * alongside the server's zone list. Each time the zone list reloads, the observer in init picks a
 * zone. If the server or the current zone is set to local playback, it picks local playback.
 * Otherwise it tries the server record's stored zone (only when not following the server), then
 * the zone the server reports as current, and falls back to local playback. While the app is
 * resumed and the follow-server preference is on, a handler reloads the zone info every 5 seconds.
 * setZone does nothing until notifyServerChanged has supplied a server.
 */
package com.quavavex.jremote.playback

import android.os.Handler
import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.util.PreferenceUtil
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.net.model.ZoneInfo
import com.quavavex.jremote.util.sql.DbServer
import com.quavavex.jremote.viewmodel.ZoneInfoViewModel
import com.quavavex.jremote.viewmodel.ZoneInfoViewModelFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ZoneManager : LifecycleObserver {
    // The current server and zone
    private var currentServer: DbServer? = null
    private var zoneInfo: ZoneInfoViewModel = ZoneInfoViewModelFactory(null).create(ZoneInfoViewModel::class.java)

    /**
     * Starts at the ZONE_NOT_INITIALIZED sentinel, so the first real zone always differs from it
     * and gets published by setZone.
     */
    private val _currentZone = MutableLiveData<ZoneInfo.Zone>(ZoneInfo.Zone(ZONE_NOT_INITIALIZED, "", "", false))
    val currentZone: LiveData<ZoneInfo.Zone> get() = _currentZone
    val zoneList: LiveData<ZoneInfo> get() = zoneInfo.data

    // Update the server zone every 5 seconds
    val updateHandler = Handler()
    // Shared preferences hold their listeners weakly, so the manager keeps its own.
    private val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener
    private val serverZoneUpdater = object : Runnable {
        override fun run() {
            zoneInfo.loadZoneInfo()
            // Each run schedules the next one. Callers remove pending callbacks before running it,
            // so only one polling chain exists at a time.
            updateHandler.postDelayed(this, 5000)
        }
    }

    companion object {
        const val ZONE_NOT_INITIALIZED = -99
        const val ZONE_ID_LOCAL_PLAYBACK = -5
    }

    init {
        // Add a listener for when zones change
        zoneInfo.data.observeForever {
            // A missing value counts as not initialized, so it never matches local playback in the
            // check below.
            val currentZoneID = _currentZone.value?.id ?: ZONE_NOT_INITIALIZED
            val appFollowZone = PreferenceUtil.getPreferenceAsBoolean(R.string.pref_key_appfollowserverzone)
            val serverZoneID = currentServer?.zoneId ?: ZONE_NOT_INITIALIZED
            // For example, a server whose zoneId is -5 always lands in the else branch and selects
            // local playback, whatever the list contains.
            if (ZONE_ID_LOCAL_PLAYBACK != serverZoneID && ZONE_ID_LOCAL_PLAYBACK != currentZoneID) {
                when {
                    it.numberZones == 0 -> setZone(ZONE_ID_LOCAL_PLAYBACK)
                    // When the app does not follow the server, the server record's stored zone
                    // wins, but only if the loaded list still contains it.
                    false == appFollowZone && serverZoneID >= 0 && it.getZoneFromID(serverZoneID) != null -> setZone(serverZoneID)
                    it.currentZoneID != null && it.getZoneFromID(it.currentZoneID!!) != null -> setZone(it.currentZoneID!!)
                    else -> setZone(ZONE_ID_LOCAL_PLAYBACK)
                }
            } else {
                setZone(ZONE_ID_LOCAL_PLAYBACK)
            }
        }

        // Add listeners for preference change
        val context = JRemoteApplication.applicationContext()
        preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
                // Any preference change restarts polling. The pending run is cancelled first, then
                // polling starts again immediately if following is enabled.
                updateHandler.removeCallbacks(serverZoneUpdater)
                if (PreferenceUtil.getPreferenceAsBoolean(R.string.pref_key_appfollowserverzone)) {
                    serverZoneUpdater.run()
                }
                if (PreferenceUtil.getPreferenceAsBoolean(R.string.pref_key_serverfollowappzones)) {
                    GlobalScope.launch {
                        _currentZone.value?.let {
                            // Only non-negative ids are sent, so local playback (-5) and the
                            // uninitialized sentinel (-99) never reach the server.
                            it.id.takeIf { it >= 0 }?.let {
                                MCWSNetworkProvider().playbackSetZone(it)
                            }
                        }
                    }
                }
            }
        }
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Checks if the current zone is the local zone.
     */
    fun isLocalZone() : Boolean {
        return (_currentZone.value?.id ?: ZONE_NOT_INITIALIZED) == ZONE_ID_LOCAL_PLAYBACK
    }

    /**
     * Updates the current zone to the zone with the given ID.
     */
    fun setZone(zoneID: Int) {
        // Calls made before notifyServerChanged are ignored, including those from the zone-list
        // observer.
        if (currentServer == null) {
            return
        }

        val newZone : ZoneInfo.Zone?
        if (ZONE_ID_LOCAL_PLAYBACK != zoneID) {
            // This is null if the list has not loaded or lacks the id, and in that case the
            // current zone stays unchanged.
            newZone = zoneInfo.data.value?.getZoneFromID(zoneID)
        } else {
            val name = JRemoteApplication.applicationContext().getString(R.string.zone_thisdevice)
            newZone = ZoneInfo.Zone(ZONE_ID_LOCAL_PLAYBACK, name, "",false)
        }
        // The equality check stops each 5-second poll from re-emitting the same zone and sending
        // it to the server again.
        if (null != newZone && newZone != _currentZone.value) {
            _currentZone.value = newZone
            if (PreferenceUtil.getPreferenceAsBoolean(R.string.pref_key_serverfollowappzones) && newZone.id >= 0) {
                GlobalScope.launch {
                    MCWSNetworkProvider().playbackSetZone(newZone.id)
                }
            }
        }
    }

    /**
     * Notifies the manager that the server has changed.
     */
    fun notifyServerChanged(server: DbServer) {
        this.currentServer = server
        zoneInfo.setMCWSProvider(MCWSNetworkProvider())
    }

    /**
     * Force refreshes the zone info.
     */
    fun refreshZones() {
        zoneInfo.loadZoneInfo()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
        // Removing first keeps a preference-triggered chain and a resume-triggered chain from
        // running side by side.
        updateHandler.removeCallbacks(serverZoneUpdater)
        if (PreferenceUtil.getPreferenceAsBoolean(R.string.pref_key_appfollowserverzone)) {
            serverZoneUpdater.run()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPause() {
        // Only polling stops here; the zone-list observer and the preference listener stay
        // registered.
        updateHandler.removeCallbacks(serverZoneUpdater)
    }
}
