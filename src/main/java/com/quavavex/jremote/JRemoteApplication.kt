package com.quavavex.jremote

import android.app.Dialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.quavavex.jremote.playback.PlaybackManager
import com.quavavex.jremote.playback.ZoneManager
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.PreferenceUtil
import com.quavavex.jremote.util.ThemeHelper
import com.quavavex.jremote.util.net.LoginNetworkProvider
import com.quavavex.jremote.util.net.model.ZoneInfo
import com.quavavex.jremote.util.net.trust.JRemoteTrustManager
import com.quavavex.jremote.util.sql.DbServer
import com.quavavex.jremote.viewmodel.DbServerViewModel
import java.io.File
import kotlin.concurrent.withLock
import okhttp3.ConnectionPool

/**
 * Process-wide holder for the server, zone, playback and HTTP state. The instance is published
 * during construction, so the companion accessors work before onCreate, but the lateinit fields
 * are only set once onCreate has run.
 */
class JRemoteApplication : MultiDexApplication() {

    val okhttpConnectionPool = ConnectionPool()
    /**
     * A 5 MB disk cache (5 * 1024 * 1024 = 5,242,880 bytes) under cacheDir/retrofit-cache,
     * assigned in onCreate.
     */
    lateinit var retrofitCache: okhttp3.Cache
    lateinit var serverModel: DbServerViewModel

    private lateinit var _zoneManager: ZoneManager

    val zoneManager: ZoneManager get() = _zoneManager

    private lateinit var _playbackManager: PlaybackManager

    val playbackManager: PlaybackManager get() = _playbackManager

    lateinit var themeHelper: ThemeHelper
    var currentConnectHandler: ServerConnectHandler? = null

    val currentServer: DbServer?
        get() = serverModel.currentServer.value

    val serverManuallyChanged: Boolean
        get() = serverModel.serverManuallyChanged

    // Callbacks for the server connection process
    interface ServerConnectHandler {
        fun showProgressDialog(): Dialog
        fun dismissProgressDialog()
        fun onCertificateCheck(request: JRemoteTrustManager.InteractiveRequest)
        fun onSuccess()
        fun onError(fatal: Boolean)
    }

    companion object {
        private var instance: JRemoteApplication? = null

        /**
         * Throws a NullPointerException if called before the application object is constructed.
         * Use applicationContextSafe to get null instead.
         */
        fun applicationContext() : JRemoteApplication {
            return instance!!
        }

        fun applicationContextSafe() : JRemoteApplication? {
            return instance
        }
    }

    init {
        instance = this
    }

    // Pretty basic for now, loads the saved color scheme and initializes playback controller
    override fun onCreate() {
        super.onCreate()
        themeHelper = ThemeHelper()
        themeHelper.setThemeColors()

        // Create a dir under cache folder
        val httpCacheDirectory = File(cacheDir, "retrofit-cache")
        // 5MB cache size
        retrofitCache = okhttp3.Cache(httpCacheDirectory, 5 * 1024 * 1024)

        // View Model for server operations
        val factory = InjectorUtils.provideServerViewModelFactory(this)
        serverModel = factory.create(DbServerViewModel::class.java)
        // Each process start begins with the manual-change flag cleared.
        serverModel.serverManuallyChanged = false

        // Zone management for playback requests
        _zoneManager = ZoneManager()
        ProcessLifecycleOwner.get().lifecycle.addObserver(_zoneManager)

        // Playback manager
        _playbackManager = PlaybackManager(zoneManager)

        // Store the latest zone change per server
        zoneManager.currentZone.observe(ProcessLifecycleOwner.get(), object : Observer<ZoneInfo.Zone> {
            override fun onChanged(zone: ZoneInfo.Zone?) {
                // If we have a current server, update the zone for that server
                val server: DbServer? = currentServer
                if (server != null) {
                    server.zoneId = zone!!.id
                    // Persists the zone so the server keeps its last zone id.
                    serverModel.updateServer(server)
                }
            }
        })
    }

    /**
     * Connects to the last used server when no server is selected yet.
     */
    fun initializeServer(connectHandler: ServerConnectHandler, forceReconnect: Boolean) {

        // These observers are bound to the process lifecycle and are never removed automatically,
        // so each one removes itself explicitly once it has run.
        val processLifecycleOwner = ProcessLifecycleOwner.get()

        // When a server is already selected, nothing happens and the handler gets no callback.
        if (currentServer == null) {
            serverModel.serverList.observe(processLifecycleOwner, object : Observer<List<DbServer>?> {
                override fun onChanged(dbServerList: List<DbServer>?) {

                    // Grab the last used server ID from the preferences
                    val lastUsedId: Int = PreferenceUtil.getPreferenceAsInteger(R.string.pref_key_lastusedserver, -1)

                    // Look for this ID on the imported list
                    var lastUsedServer: DbServer? = null
                    // The id is -1 when the preference is unset. If no id matches, lastUsedServer
                    // stays null.
                    for (item in dbServerList!!) {
                        if (item.id == lastUsedId) {
                            lastUsedServer = item
                            break
                        }
                    }

                    // Connect if auto-connect is on or a reconnect is forced, and the server was found
                    val autoConnect = PreferenceUtil.getPreferenceAsBoolean(R.string.pref_key_autoconnect)
                    // For example, with auto-connect off and forceReconnect true, a found server
                    // is connected. A missing server never is.
                    val connectToLastServer = (autoConnect || forceReconnect) && lastUsedServer != null

                    if (connectToLastServer) {

                        // Reconnect immediately
                        connectHandler.showProgressDialog()

                        // Listen for the results
                        serverModel.loginResult.observe(processLifecycleOwner, object : Observer<LoginNetworkProvider.LoginResult?> {
                            override fun onChanged(loginResult: LoginNetworkProvider.LoginResult?) {

                                connectHandler.dismissProgressDialog()

                                // Handle result
                                val server: DbServer? = loginResult!!.server

                                // Store and select the server on success
                                if (loginResult.success && server != null) {
                                    serverModel.updateServer(server)
                                    connectHandler.onSuccess()
                                    // Passing false marks this as an automatic selection. This
                                    // call also clears currentConnectHandler.
                                    setCurrentServer(server, false)
                                }
                                else {
                                    connectHandler.onError(true)
                                }

                                currentConnectHandler = null
                                // This drops every loginResult observer owned by the process
                                // owner, not only this one.
                                serverModel.loginResult.removeObservers(processLifecycleOwner)
                            }
                        })

                        // Set before the login starts, so certificate prompts raised during the
                        // login reach this handler.
                        currentConnectHandler = connectHandler
                        serverModel.loginServer(lastUsedServer!!)
                    }
                    else {
                        // Not connecting; report a non-fatal error
                        connectHandler.onError(false)
                    }

                    // Removing the observers here makes this callback run only once.
                    serverModel.serverList.removeObservers(processLifecycleOwner)
                }
            })
        }

    }

    // Updates the path manager so LAN or WAN connections can be tracked,
    // and notifies the zone and playback managers of the new server
    fun setCurrentServer(server: DbServer, manualChange: Boolean){
        // From here on, interactive certificate requests are denied.
        currentConnectHandler = null

        // A null path or token is passed on as an empty string.
        PathManager.getInstance().setServerPath(server.fullPath ?: "", server.token ?: "")
        // A zone id of -99 is replaced by -5 before the zone manager sees the server.
        if (server.zoneId == ZoneManager.ZONE_NOT_INITIALIZED){
            server.zoneId = ZoneManager.ZONE_ID_LOCAL_PLAYBACK
        }

        zoneManager.notifyServerChanged(server)
        playbackManager.notifyServerChanged()
        // initializeServer reads this id on the next start.
        PreferenceUtil.setPreferenceInt(R.string.pref_key_lastusedserver, server.id)

        // Store the new server in the view model
        serverModel.setServer(server, manualChange)
    }

    fun observeServer(owner: LifecycleOwner, observer: Observer<in DbServer>){
        // Clear any existing observers
        serverModel.currentServer.removeObservers(owner)
        serverModel.currentServer.observe(owner, observer)
    }

    fun interactiveSSLTrustRequest(request: JRemoteTrustManager.InteractiveRequest){
        if (currentConnectHandler != null) {
            currentConnectHandler!!.onCertificateCheck(request)
        }
        else {
            // With no handler to ask, the request is denied. The waiting thread is signalled while
            // the lock is held.
            request.lock.withLock {
                request.result = JRemoteTrustManager.InteractiveRequest.Result.Denied
                request.signal.signal()
            }
        }
    }
}
