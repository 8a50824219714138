/*
 * Controls playback on a remote server zone instead of playing audio locally, and mirrors that
 * server's state into the shared PlaybackManager state. Each command launches a coroutine on
 * serviceScope, sends one request through mcws, and then asks PlayingNowViewModel to re-query the
 * server. The view model's playing-now info and playlist LiveData feed back through the observers
 * in init, which cache position, volume, playlist and track index and push them into
 * playbackManager's playbackState. While that state is observed, three runnables on updateHandler
 * poll info every 5 s, interpolate position every 1 s and refresh modes every 20 s. shutdown
 * removes the observers, stops polling, cancels every pending command coroutine and unregisters
 * the preference listener.
 */
package com.quavavex.jremote.playback

import android.content.SharedPreferences
import android.os.Handler
import android.view.SurfaceHolder
import androidx.preference.PreferenceManager
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.PreferenceUtil
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.net.model.PlaybackInfo
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.viewmodel.PlayingNowViewModel
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RemotePlayer(private val service: PlaybackService) : IPlayer, IPlaylistManager {

    /**
     * Stays null until setZone sees a non-blank server path or notifyServerChanged runs, and every
     * call site uses a safe call, so commands silently do nothing while it is null.
     */
    internal var mcws: MCWSNetworkProvider? = null
    private var playList: MutableList<TrackItem>? = null
    /**
     * Index into playList of the track whose id matches the server's fileKey; it keeps its
     * previous value when the key is not found in the list.
     */
    private var currentItemIndex: Int? = null
    private var currentVolume: Double = 0.0
    /**
     * Together with lastPositionUpdate this is the interpolation base: the position the server
     * reported at that wall-clock time.
     */
    private var currentPosition: Long = 0L
    private var lastPositionUpdate: Long = -1
    private var playingNowViewModel: PlayingNowViewModel = PlayingNowViewModel()
    internal val updateHandler = Handler()
    internal var updateHandlerRunning = false
    internal var currentZoneId = ZoneManager.ZONE_NOT_INITIALIZED
    private var playbackManager: PlaybackManager? = null
    internal var currentShuffleMode = ShuffleMode.NotSet
    internal var currentRepeatMode = RepeatMode.NotSet
    private val serviceJob = Job()
    /**
     * Main dispatcher, so launched commands and the observers touch the cached fields on the same
     * thread; cancelling serviceJob in shutdown cancels every command still pending.
     */
    internal val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    /**
     * Read once at construction and re-read by the listener below whenever any shared preference
     * changes.
     */
    private var appFollowsServerZone =
        PreferenceUtil.getPreferenceAsBoolean(R.string.pref_key_appfollowserverzone)

    private val onPreferencesChangedListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            appFollowsServerZone =
                PreferenceUtil.getPreferenceAsBoolean(
                    R.string.pref_key_appfollowserverzone
                )
        }
    init {
        playingNowViewModel.playingNowInfo.observe(
            service,
            androidx.lifecycle.Observer {
                // Stamped on each report so positionInterpolator measures elapsed time from the
                // moment this position arrived.
                lastPositionUpdate = System.currentTimeMillis()
                currentPosition = it.positionMS
                // A report without a volume keeps the previously cached volume.
                currentVolume = it.volume?.toDouble() ?: currentVolume
                updateCurrentFile(it.fileKey)
                notifyStateChange()

                // Negative zone ids are ignored, and the zone manager is only called when the
                // server's zone differs from the current one.
                if (appFollowsServerZone && it.zoneID >= 0) {
                    if (it.zoneID != currentZoneId) {
                        JRemoteApplication.applicationContext().zoneManager.setZone(it.zoneID)
                    }
                }
            })

        playingNowViewModel.playingNowPlaylist.observe(
            service,
            androidx.lifecycle.Observer {
                // Copied into a mutable list so playlistMoveTrack and playlistRemoveTrack can edit
                // it locally.
                playList = it.tracks.toMutableList()
                // The playlist and the info arrive independently, so the latest known fileKey is
                // resolved again against the new list.
                val fileKey = playingNowViewModel.playingNowInfo.value?.fileKey
                if (fileKey != null) {
                    updateCurrentFile(fileKey)
                }
                notifyStateChange()
            })

        PreferenceManager.getDefaultSharedPreferences(JRemoteApplication.applicationContext())
            .registerOnSharedPreferenceChangeListener(onPreferencesChangedListener)
    }

    /**
     * Reschedules itself every 5 s only while updateHandlerRunning is true; a run already in
     * progress after stopping simply does not repost.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            queryRemoteInfo()

            if (updateHandlerRunning) {
                updateHandler.postDelayed(this, 5000)
            }
        }
    }

    /**
     * One-shot query used by playNow; it never reschedules itself and onStateObserved(false) does
     * not remove it.
     */
    private var progressUpdaterQuick = object : Runnable {
        override fun run() {
            queryRemoteInfo()
        }
    }

    /**
     * Every second while the state is Playing and info exists, estimates position as the last
     * reported position plus elapsed wall time, e.g. 30000 ms reported 2500 ms ago gives 32500 ms.
     */
    private val positionInterpolator = object : Runnable {
        override fun run() {
            val playbackState =
                playbackManager?.playbackState?.state ?: EPlaybackState.Idle
            if (playingNowViewModel.playingNowInfo.value != null) {
                if (playbackState == EPlaybackState.Playing) {
                    val updateDelta = System.currentTimeMillis() - lastPositionUpdate
                    val newPosition = currentPosition + updateDelta
                    playbackManager?.playbackState?.position?.position = newPosition
                    playbackManager?.playbackState?.notifyChange()

                    val duration = playbackManager?.playbackState?.position?.duration
                    if (duration != null) {
                        // Without this query the estimate would keep growing past the duration
                        // until the next 5 s poll.
                        if (newPosition >= duration) {
                            // The interpolated position ran past the track's end; refresh from the server.
                            queryRemoteInfo()
                        }
                    }
                }
            }

            if (updateHandlerRunning) {
                updateHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Each run fetches repeat mode and then shuffle mode in one coroutine; a failed result or one
     * with no content keeps the cached mode. The 20 s repost does not wait for that coroutine to
     * finish.
     */
    private val modeUpdater = object : Runnable {
        override fun run() {
            serviceScope.launch {
                val repeatModeResult = mcws?.playbackRepeatMode(currentZoneId, null)
                if (repeatModeResult != null) {
                    if (repeatModeResult.success && repeatModeResult.content != null) {
                        currentRepeatMode =
                            repeatModeResult.content?.repeatMode ?: currentRepeatMode
                    }
                }

                val shuffleModeResult = mcws?.playbackShuffleMode(currentZoneId, null)
                if (shuffleModeResult != null) {
                    if (shuffleModeResult.success && shuffleModeResult.content != null) {
                        currentShuffleMode =
                            shuffleModeResult.content?.shuffleMode ?: currentShuffleMode
                    }
                }
            }

            if (updateHandlerRunning) {
                updateHandler.postDelayed(this, 20000)
            }
        }
    }

    /**
     * Searches by id and then takes indexOf that element, so duplicate ids resolve to the first
     * match; an unknown key leaves currentItemIndex unchanged.
     */
    private fun updateCurrentFile(fileKey: Int) {
        val item = playList?.firstOrNull { it.id == fileKey }
        if (item != null) {
            val index = playList?.indexOf(item)
            if (index != null && index != -1) {
                currentItemIndex = index
            }
        }
    }

    override fun setZone(zoneId: Int) {
        // The provider is created lazily and only once; a server path that is blank after removing
        // a trailing slash leaves mcws null.
        if (mcws == null && PathManager.getInstance().getServerPath().removeSuffix("/").isNotBlank()) {
            mcws = MCWSNetworkProvider(true)
        }

        this.currentZoneId = zoneId
        mcws?.let {
            // The view model receives the zone only when a provider exists, so an earlier zone
            // change with no server is not forwarded.
            playingNowViewModel.setRemoteInfo(it, zoneId)
        }
    }

    override fun setPlaybackManager(playbackManager: PlaybackManager?) {
        this.playbackManager = playbackManager
    }

    override fun notifyServerChanged() {
        // Always replaces the provider, even when one already exists, and rebinds the view model
        // to the current zone.
        mcws = MCWSNetworkProvider(true)
        playingNowViewModel.setRemoteInfo(mcws!!, currentZoneId)
    }

    private fun queryRemoteInfo() {
        playingNowViewModel.queryPlayingNowInfo(useServerZone = appFollowsServerZone)
    }

    /**
     * The flag keeps repeated true calls from starting duplicate polling loops. Each runnable runs
     * its first iteration immediately on the calling thread and then reposts itself.
     */
    override fun onStateObserved(observed: Boolean) {
        if (observed) {
            if (!updateHandlerRunning) {
                updateHandlerRunning = true

                progressUpdater.run()
                positionInterpolator.run()
                modeUpdater.run()
            }
        } else {
            if (updateHandlerRunning) {
                updateHandlerRunning = false

                updateHandler.removeCallbacks(progressUpdater)
                updateHandler.removeCallbacks(positionInterpolator)
                updateHandler.removeCallbacks(modeUpdater)
            }
        }
    }

    override fun play() {
        serviceScope.launch {
            mcws?.playbackPlay(currentZoneId)
            queryRemoteInfo()
        }
    }

    override fun pause() {
        serviceScope.launch {
            mcws?.playbackPause(currentZoneId)
            // Set locally so listeners see Paused before the server answers; the next info report
            // overwrites it with the server's state.
            playbackManager?.playbackState?.state = EPlaybackState.Paused
            playbackManager?.playbackState?.notifyChange()
            queryRemoteInfo()
        }
    }

    override fun stop() {
        serviceScope.launch {
            mcws?.playbackStop(currentZoneId)
            // Same optimistic update as pause, replaced by the server's state on the next info
            // report.
            playbackManager?.playbackState?.state = EPlaybackState.Stopped
            playbackManager?.playbackState?.notifyChange()
            queryRemoteInfo()
        }
    }

    override fun shutdown() {
        playingNowViewModel.playingNowInfo.removeObservers(service)
        playingNowViewModel.playingNowPlaylist.removeObservers(service)
        onStateObserved(false)
        serviceJob.cancel()
        PreferenceManager.getDefaultSharedPreferences(JRemoteApplication.applicationContext())
            .unregisterOnSharedPreferenceChangeListener(onPreferencesChangedListener)
    }

    override fun next() {
        serviceScope.launch {
            mcws?.playbackNext(currentZoneId)
            queryRemoteInfo()
        }
    }

    override fun prev() {
        serviceScope.launch {
            mcws?.playbackPrevious(currentZoneId)
            queryRemoteInfo()
        }
    }

    /**
     * The position is a fraction of the track duration, e.g. 0.25 on a 200000 ms track sends 50000
     * ms. Nothing is sent when no duration is known yet.
     */
    override fun setPosition(position: Double) {
        serviceScope.launch {
            val duration = playingNowViewModel.playingNowInfo.value?.durationMS ?: return@launch
            val positionMS = (position * duration).roundToLong()
            val result = mcws?.playbackPosition(currentZoneId, positionMS)
            if (result != null) {
                if (result.success && result.content != null) {
                    // On success the server's reported position becomes the new interpolation
                    // base, falling back to 0 if it has none.
                    lastPositionUpdate = System.currentTimeMillis()
                    currentPosition = result.content?.position ?: 0
                    playbackManager?.playbackState?.position?.position = currentPosition
                    playbackManager?.playbackState?.notifyChange()
                }
            }
        }
    }

    override fun getVolume(): Double {
        return currentVolume
    }

    override fun setVolume(volume: Double) {
        // Cached before the request, so getVolume reflects it immediately; the next info report
        // carrying a volume replaces it.
        currentVolume = volume
        serviceScope.launch {
            mcws?.setVolume(currentZoneId, volume)
        }
    }

    override fun increaseVolume() {
        // Not implemented for now
    }

    override fun decreaseVolume() {
        // Not implemented for now
    }

    override fun getVolumeIncrement(): Double {
        return 0.01
    }

    override fun getShuffleMode(): ShuffleMode {
        return currentShuffleMode
    }

    override fun setShuffleMode(mode: ShuffleMode) {
        // Optimistic like setVolume; modeUpdater later replaces it with the server's value.
        currentShuffleMode = mode
        serviceScope.launch {
            mcws?.playbackShuffleMode(currentZoneId, mode)
        }
    }

    override fun getRepeatMode(): RepeatMode {
        return currentRepeatMode
    }

    override fun setRepeatMode(mode: RepeatMode) {
        // Optimistic like setShuffleMode; the 20 s mode poll reads back the server's value.
        currentRepeatMode = mode
        serviceScope.launch {
            mcws?.playbackRepeatMode(currentZoneId, mode)
        }
    }

    override fun setPositionVideo(position: Long) {
    }

    override fun setPositionJump(offset: Long, forward: Boolean) {
        //TODO: How do we jump position in remote?
    }

    override fun close() {
        //NOP
    }

    override fun playNow(tracks: List<TrackItem>, startIndex: Int) {
        serviceScope.launch {
            mcws?.playbackPlayAdvanced(currentZoneId, tracks, startIndex)
            queryRemoteInfo()

            // Query again shortly after starting playback.
            updateHandler.postDelayed(progressUpdaterQuick, 1000)
        }
    }

    override fun playNext(tracks: List<TrackItem>) {
        serviceScope.launch {
            mcws?.playbackPlayByKey(currentZoneId, tracks, "Next")
            queryRemoteInfo()
        }
    }

    override fun addToPlaylist(tracks: List<TrackItem>) {
        serviceScope.launch {
            mcws?.playbackPlayByKey(currentZoneId, tracks, "End")
            queryRemoteInfo()
        }
    }

    override fun clearPlaylist() {
        serviceScope.launch {
            mcws?.playbackClearPlaylist(currentZoneId)
            queryRemoteInfo()
        }
    }

    override fun getPlaylist(): List<TrackItem>? {
        return playList
    }

    override fun getCurrentTrackIndex(): Int? {
        return currentItemIndex
    }

    override fun getCurrentTrack(): TrackItem? {
        // A null index becomes -1, which getOrNull turns into a null track instead of throwing.
        return playList?.getOrNull(currentItemIndex ?: -1)
    }

    override fun playPlaylistTrack(index: Int) {
        serviceScope.launch {
            mcws?.playbackPlayByIndex(currentZoneId, index)
            queryRemoteInfo()
        }
    }

    override fun playlistMoveTrack(from: Int, to: Int) {
        serviceScope.launch {
            // The request is sent first; the local list is then edited whether or not it
            // succeeded.
            mcws?.playbackEditPlaylist(currentZoneId, "Move", from, to)

            // Update the local playlist directly instead of refreshing it from the server.
            playList?.let {
                // The item is removed before being inserted, so "to" is applied to the shortened
                // list, e.g. [A,B,C] moving 0 to 2 gives [B,C] and then [B,C,A]. An index out of
                // range throws inside the coroutine.
                val item = it[from]
                it.removeAt(from)
                it.add(to, item)
            }
        }
    }

    override fun setSurfaceHolder(holder: SurfaceHolder) {
        // There is no video to render when pushing to remote.
    }

    override fun clearSurfaceHolder(holder: SurfaceHolder) {
        // There is no video to render when pushing to remote.
    }

    override fun playlistRemoveTrack(index: Int) {
        serviceScope.launch {
            mcws?.playbackEditPlaylist(currentZoneId, "Remove", index)

            // Update the local playlist directly instead of refreshing it from the server.
            playList?.let {
                // An index outside the list throws here inside the coroutine.
                it.removeAt(index)
            }
        }
    }

    /**
     * Does nothing until the first info report exists; otherwise it writes every field and then
     * notifies listeners once.
     */
    private fun notifyStateChange() {
        val info = playingNowViewModel.playingNowInfo.value ?: return
        val playbackState = info.playbackState
        playbackManager?.playbackState?.state = when (playbackState) {
            PlaybackInfo.PlaybackState.Stop -> {
                // A fileKey of -1 on Stop means nothing is loaded, which maps to Idle rather than
                // Stopped.
                if (info.fileKey == -1) {
                    EPlaybackState.Idle
                } else {
                    EPlaybackState.Stopped
                }
            }
            PlaybackInfo.PlaybackState.Play -> {
                EPlaybackState.Playing
            }
            PlaybackInfo.PlaybackState.Pause -> {
                EPlaybackState.Paused
            }
            PlaybackInfo.PlaybackState.Wait -> {
                EPlaybackState.Buffering
            }
        }

        playbackManager?.playbackState?.track = getCurrentTrack()
        // When no current index is known, 0 is reported.
        playbackManager?.playbackState?.trackIndex = getCurrentTrackIndex() ?: 0
        playbackManager?.playbackState?.trackCount = playList?.size ?: 0
        playbackManager?.playbackState?.native = true
        playbackManager?.playbackState?.position?.position = info.positionMS
        playbackManager?.playbackState?.position?.duration = info.durationMS
        playbackManager?.playbackState?.notifyChange()
    }
}
