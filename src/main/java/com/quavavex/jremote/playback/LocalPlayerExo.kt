/*
 * Plays a playlist of TrackItem entries on the device through an ExoPlayer and mirrors the
 * player's state into the PlaybackManager's playbackState. Every track in playList has a media
 * source at the same index in playerSource, and each add, move, remove or clear changes both
 * together. playInternal creates the player, the notification manager and the media session on
 * demand. The player's callbacks then call notifyStateChange, which publishes the state and starts
 * or stops a one-second position poller. The nested classes feed the notification and the media
 * session from the same playlist, and the receiver registered at construction is released only by
 * shutdown.
 */
package com.quavavex.jremote.playback

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.SurfaceHolder
import androidx.core.app.NotificationManagerCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.util.Constants
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.PreferenceUtil
import com.quavavex.jremote.util.net.services.ServiceUtil
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackMediaType
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class LocalPlayerExo(
    private val service: PlaybackService
): IPlayer, IPlaylistManager, Player.Listener {
    /**
     * Receives state only while non-null; every write in notifyStateChange and updatePositionState
     * goes through it with safe calls.
     */
    private var manager: PlaybackManager? = null
    /**
     * Built lazily by playInternal and released and set to null by close, so most calls here are
     * no-ops while it is null.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Holds one progressive source per playList entry, in the same order, so a window index is
     * also a playList index. The lazy-preparation flag is true, so a source is prepared only when
     * it is reached.
     */
    private var playerSource = ConcatenatingMediaSource(false, true, ShuffleOrder.DefaultShuffleOrder(0))
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private var notificationManager: PlayerNotificationManager? = null
    /**
     * One OkHttp-backed factory shared by every source created in addTrackInternal and
     * setPositionVideo.
     */
    private val dataSourceFactory = OkHttpDataSourceFactory(
        ServiceUtil.createOkHttpClientBuilder().build(),
        Util.getUserAgent(JRemoteApplication.applicationContext(), "JRemote")
    )
    /**
     * Guards against posting progressUpdater twice, which would make it run twice per second.
     */
    private var runningUpdatePoller: Boolean = false
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Milliseconds added to the player's position when it is reported. A reloaded video stream
     * starts at the requested offset, so seeking to 600000 and then playing 5000 ms reports
     * 605000.
     */
    private var timestampStart: Long = 0L
    /**
     * Last window index seen in onPositionDiscontinuity, used to detect a change of track.
     */
    private var lastTrackIndex: Int? = null
    /**
     * While true, notifyStateChange returns at once, so the steps of swapping a video source are
     * not published one by one.
     */
    private var seekingVideo: Boolean = false
    private val playList: MutableList<TrackItem> = mutableListOf()
    private val intentFilter = IntentFilter()
    private val audioStreamReceiver = AudioStreamReceiver()
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * this object.
     */
    private val updateHandler: Handler = Handler()
    /**
     * Shuffle and repeat start from the saved preferences, and the setters write changes back to
     * them.
     */
    private var shuffleMode: ShuffleMode = PreferenceUtil.shuffleMode
    private var repeatMode: RepeatMode = PreferenceUtil.repeatMode
    private var videoAspectRatio: Float = 1.0f
    /**
     * Publishes the position, then posts itself again after 1000 ms, and keeps going until
     * stopPositionPoller removes it.
     */
    private var progressUpdater: Runnable = object: Runnable {
        override fun run() {
            updatePositionState()
            updateHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Registers the receiver for both actions. It must be unregistered exactly once, which
     * shutdown does.
     */
    init {
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION")
        service.registerReceiver(audioStreamReceiver, intentFilter)
    }

    /**
     * Pushes the current state at once, so a newly attached manager does not wait for the next
     * player event.
     */
    override fun setPlaybackManager(manager: PlaybackManager?) {
        this.manager = manager
        if (this.manager != null) {
            this.notifyStateChange()
        }
    }

    /**
     * Server, observation and zone notifications have no effect on local playback.
     */
    override fun notifyServerChanged() {

    }

    override fun onStateObserved(active: Boolean) {

    }

    override fun setZone(zoneId: Int) {

    }

    /**
     * Re-binds only for a new holder. With no player, the holder is only stored, and playInternal
     * attaches it when it builds the player.
     */
    override fun setSurfaceHolder(holder: SurfaceHolder) {
        if (holder != surfaceHolder) {
            surfaceHolder = holder
            player?.setVideoSurfaceHolder(surfaceHolder)
        }
    }

    /**
     * Always detaches the given holder from the player, but forgets the stored one only when it is
     * the same holder.
     */
    override fun clearSurfaceHolder(holder: SurfaceHolder) {
        player?.clearVideoSurfaceHolder(holder)
        if (holder == surfaceHolder) {
            surfaceHolder = null
        }
    }

    /**
     * Persists the mode, applies it to the player if one exists, and republishes the state.
     */
    override fun setShuffleMode(mode: ShuffleMode) {
        PreferenceUtil.shuffleMode = mode
        shuffleMode = mode
        applyShuffleAndRepeat()
        notifyStateChange()
    }

    override fun getShuffleMode(): ShuffleMode {
        return shuffleMode
    }

    override fun setRepeatMode(mode: RepeatMode) {
        PreferenceUtil.repeatMode = mode
        repeatMode = mode
        applyShuffleAndRepeat()
        notifyStateChange()
    }

    override fun getRepeatMode(): RepeatMode {
        return repeatMode
    }

    /**
     * Both Off and NotSet disable ExoPlayer shuffle, and every other mode enables it. Repeat maps
     * Playlist to all and Track to one; any other value turns repeat off. With no player this does
     * nothing, which is why playInternal calls it again after building one.
     */
    private fun applyShuffleAndRepeat() {
        player?.shuffleModeEnabled = shuffleMode != ShuffleMode.Off && shuffleMode != ShuffleMode.NotSet
        player?.repeatMode = when (repeatMode) {
            RepeatMode.Playlist -> Player.REPEAT_MODE_ALL
            RepeatMode.Track -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
    }

    override fun play() {
        playInternal(null)
    }

    /**
     * A null startTrack keeps the current window, and a negative one is ignored. For example,
     * play() resumes where the player stands.
     */
    private fun playInternal(startTrack: Int?) {
        // Nothing to play, so the session and the wifi lock are released instead.
        if (playList.isEmpty()) {
            stop()
            return
        }
        // First start after construction or close: creates the player, attaches any stored surface
        // and wires up the notification.
        if (player == null) {
            player = SimpleExoPlayer.Builder(JRemoteApplication.applicationContext()).build()
            player?.addListener(this)
            player?.setVideoSurfaceHolder(surfaceHolder)
            player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            val context: Context = JRemoteApplication.applicationContext()
            notificationManager = PlayerNotificationManager.Builder(context, Constants.PLAYBACK_NOTIFICATION_ID, Constants.PLAYBACK_CHANNEL_ID,
                LocalMediaDescriptionAdapter(this))
                .setChannelNameResourceId(R.string.notification_channel_name)
                .setNotificationListener(LocalNotificationListener(service, this)).build()
            notificationManager?.setPlayer(player)
            // The notification shows no rewind or fast-forward actions.
            notificationManager?.setUseRewindAction(false)
            notificationManager?.setUseFastForwardAction(false)
            applyShuffleAndRepeat()
        }
        // The content type comes from the first playlist track, not the current one, so a playlist
        // that starts with a video is tagged as a movie throughout.
        player?.setAudioAttributes(AudioAttributes.Builder()
            .setContentType(when (playList.first().mediaType) {
                TrackMediaType.Video -> C.CONTENT_TYPE_MOVIE
                else -> C.CONTENT_TYPE_MUSIC
            })
            .setUsage(C.USAGE_MEDIA)
            .build(), false)
        // Prepares only from idle or ended, so calling play while already playing does not reload
        // the sources. The false argument keeps the position, and true resets the state.
        player?.let {
            if (it.playbackState == Player.STATE_IDLE || it.playbackState == Player.STATE_ENDED) {
                it.prepare(playerSource, false, true)
            }
        }
        if (startTrack != null && startTrack >= 0) {
            player?.seekTo(startTrack, 0)
        }
        // stop releases the session and sets it to null, so each start after a stop builds a new
        // session bound to the current player.
        if (mediaSession == null) {
            mediaSession = MediaSessionCompat(
                JRemoteApplication.applicationContext(),
                JRemoteApplication.applicationContext().packageName
            )
            mediaSessionConnector = MediaSessionConnector(mediaSession!!)
            mediaSessionConnector?.setPlayer(player!!)
            mediaSessionConnector?.setQueueNavigator(LocalTimelineQueueNavigator(mediaSession!!, this))
        }
        mediaSession?.isActive = true
        // Links the notification to the session so its controls act through it.
        mediaSession?.sessionToken?.let { notificationManager?.setMediaSessionToken(it) }
        player?.playWhenReady = true
        // Acquired on every start, and released in stop.
        this.service.acquireWifiLock()
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    /**
     * Stops the poller first so no position update runs against the stopped player. The player and
     * its sources are kept; only close releases them.
     */
    override fun stop() {
        stopPositionPoller()
        player?.stop()
        player?.seekTo(C.TIME_UNSET)
        mediaSession?.isActive = false
        mediaSession?.release()
        mediaSessionConnector?.setPlayer(null)
        mediaSessionConnector = null
        mediaSession = null
        this.service.releaseWifiLock()
    }

    /**
     * Releases the player and empties playerSource but leaves playList alone. clearPlaylist clears
     * the list right afterwards.
     */
    override fun close() {
        stop()
        notificationManager?.setPlayer(null)
        player?.release()
        player = null
        playerSource.clear()
    }

    override fun shutdown() {
        close()
        service.unregisterReceiver(audioStreamReceiver)
    }

    /**
     * With no player the index counts as -1, so next targets track 0. Past the end (5 on a 5-track
     * list), playPlaylistTrack ignores the request.
     */
    override fun next() {
        playPlaylistTrack((getCurrentTrackIndex() ?: -1) + 1)
    }

    /**
     * With no player the index counts as 1, so prev targets track 0. Before the start (-1), the
     * request is ignored.
     */
    override fun prev() {
        playPlaylistTrack((getCurrentTrackIndex() ?: 1) - 1)
    }

    /**
     * position is a fraction of the duration: 0.25 of 200000 ms seeks to 50000. The method returns
     * early for an unknown duration or a window that cannot seek.
     */
    override fun setPosition(position: Double) {
        val duration: Long = player?.duration ?: 0L
        if (duration == C.TIME_UNSET) return
        if (player?.isCurrentWindowSeekable == false) return
        player?.seekTo((duration * position).roundToLong())
        updatePositionState()
    }

    /**
     * A video seek reloads the stream from a URI that starts at position, then puts the new source
     * at the same window index. The player restarts at 0 within it, and timestampStart carries the
     * offset. Audio tracks and a missing track are ignored.
     */
    override fun setPositionVideo(position: Long) {
        val track: TrackItem? = getCurrentTrack()
        if (track != null && track.mediaType == TrackMediaType.Video) {
            timestampStart = position
            val uri: Uri = PathManager.getInstance().getPlaybackPathVideo(
                track,
                PreferenceUtil.getPreferenceListItemValueAsInteger(R.string.pref_key_videoquality),
                position
            )
            val windowPos: Int = getCurrentTrackIndex() ?: 0
            seekingVideo = true
            // The play/pause intent is read before the stop and restored only if it was true, so
            // a paused video stays paused after the seek.
            val wasPlaying: Boolean? = player?.playWhenReady
            player?.stop()
            player?.clearMediaItems()
            playerSource.removeMediaSource(windowPos)
            playerSource.addMediaSource(
                windowPos,
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            )
            player?.prepare(playerSource, true, true)
            player?.seekTo(windowPos, 0)
            if (wasPlaying == true) {
                player?.playWhenReady = true
            }
            seekingVideo = false
            notifyStateChange()
        }
    }

    /**
     * Moves relative to the current position without clamping, so the player itself handles a
     * target before 0 or past the end.
     */
    override fun setPositionJump(offset: Long, forward: Boolean) {
        var position: Long = player?.currentPosition ?: 0L
        position = if (forward) position + offset else position - offset
        player?.seekTo(position)
    }

    /**
     * Scales a 0..1 fraction to the music stream's maximum: with a maximum of 15, 0.5 becomes 7.5
     * and rounds to 8. Flags 0 means no system volume UI is shown.
     */
    override fun setVolume(volume: Double) {
        val audioService: AudioManager? = service.getSystemService(
            Context.AUDIO_SERVICE
        ) as? AudioManager
        val max: Int = audioService?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        if (max > 0 && audioService != null) {
            audioService.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                (max * volume).roundToInt(),
                0
            )
        }
    }

    /**
     * One hardware step as a fraction, so 15 steps gives about 0.0667. If the maximum cannot be
     * read, it falls back to 0.01.
     */
    override fun getVolumeIncrement(): Double {
        val audioService: AudioManager? = service.getSystemService(
            Context.AUDIO_SERVICE
        ) as? AudioManager
        val max: Int = audioService?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        if (max > 0) {
            return 1.0 / max
        }
        return 0.01
    }

    /**
     * Returns 0.0 unless the current volume lies within 0..max and max is positive. For example, 6
     * of 15 gives 0.4.
     */
    override fun getVolume(): Double {
        val audioService: AudioManager? = service.getSystemService(
            Context.AUDIO_SERVICE
        ) as? AudioManager
        val current: Int = audioService?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        val max: Int = audioService?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        return if (current >= 0 && current <= max && max > 0) {
            current.toDouble() / max.toDouble()
        } else 0.0
    }

    /**
     * One step up: 7/15 plus 1/15 gives 8/15, and setVolume sets step 8.
     */
    override fun increaseVolume() {
        setVolume(getVolume() + getVolumeIncrement())
    }

    override fun decreaseVolume() {
        setVolume(getVolume() - getVolumeIncrement())
    }

    // Playlist management
    override fun playNow(tracks: List<TrackItem>, startIndex: Int) {
        // Replaces the whole playlist. The player is stopped and emptied first, so the old sources
        // are gone before the new ones are added.
        player?.stop()
        player?.clearMediaItems()
        mediaSession?.isActive = false
        clearPlaylistInternal()
        addToPlaylist(tracks)
        playInternal(startIndex)
    }

    /**
     * Inserts right after the current track, keeping the given order: with current index 2, tracks
     * A and B land at 3 and 4. With no player they are appended.
     */
    override fun playNext(tracks: List<TrackItem>) {
        val index: Int? = getCurrentTrackIndex()
        if (index != null) {
            var position: Int = index
            for (track: TrackItem in tracks) {
                position++
                addTrackInternal(position, track)
            }
        } else {
            addToPlaylist(tracks)
        }
    }

    /**
     * Appends each track at the current end, so the order is kept.
     */
    override fun addToPlaylist(tracks: List<TrackItem>) {
        for (track: TrackItem in tracks) {
            addTrackInternal(playList.size, track)
        }
    }

    /**
     * Releases the player before clearing, so the state published here is Idle with a track count
     * of 0.
     */
    override fun clearPlaylist() {
        close()
        clearPlaylistInternal()
        notifyStateChange()
    }

    /**
     * Clears both collections together so their indexes stay aligned.
     */
    private fun clearPlaylistInternal() {
        playList.clear()
        playerSource.clear()
    }

    /**
     * Returns the backing list itself, which later changes will alter.
     */
    override fun getPlaylist(): List<TrackItem> {
        return playList
    }

    /**
     * Null whenever no player exists, even if playList has tracks.
     */
    override fun getCurrentTrackIndex(): Int? {
        return player?.currentWindowIndex
    }

    override fun getCurrentTrack(): TrackItem? {
        getCurrentTrackIndex()?.let {
            return playList.getOrNull(it)
        }
        return null
    }

    /**
     * Seeks to the start of that track. Out-of-range indexes are ignored, and playback is not
     * started here.
     */
    override fun playPlaylistTrack(index: Int) {
        if (index >= 0 && index < playList.size) {
            player?.seekTo(index, 0)
        }
    }

    /**
     * Moves the track in both collections. from is checked by getOrNull and to by range: moving 0
     * to 2 in [A, B, C] gives [B, C, A].
     */
    override fun playlistMoveTrack(from: Int, to: Int) {
        val track: TrackItem? = playList.getOrNull(from)
        if (track != null) {
            if (to >= 0 && to < playList.size) {
                playList.removeAt(from)
                playList.add(to, track)
                playerSource.moveMediaSource(from, to)
            }
        }
    }

    /**
     * Removing the last remaining track also releases the player.
     */
    override fun playlistRemoveTrack(index: Int) {
        if (index >= 0 && index < playList.size) {
            playList.removeAt(index)
            playerSource.removeMediaSource(index)
            if (playList.size == 0) {
                close()
            }
        }
    }

    /**
     * Maps the ExoPlayer state to EPlaybackState. Ready counts as Playing only when playWhenReady
     * is set and as Paused otherwise. Ended maps to Stopped, and idle or a missing player maps to
     * Idle. All fields are written before one notifyChange, and the poller runs only while
     * Playing.
     */
    private fun notifyStateChange() {
        if (seekingVideo) return
        val exoState: Int = player?.playbackState ?: Player.STATE_IDLE
        val state: EPlaybackState = when {
            exoState == Player.STATE_READY && player?.playWhenReady == true -> EPlaybackState.Playing
            exoState == Player.STATE_BUFFERING -> EPlaybackState.Buffering
            exoState == Player.STATE_READY -> EPlaybackState.Paused
            exoState == Player.STATE_ENDED -> EPlaybackState.Stopped
            else -> EPlaybackState.Idle
        }
        val currentTrack: TrackItem? = getCurrentTrack()
        manager?.playbackState?.state = state
        manager?.playbackState?.track = currentTrack
        manager?.playbackState?.trackIndex = getCurrentTrackIndex() ?: 0
        manager?.playbackState?.trackCount = playList.size
        manager?.playbackState?.native = if (currentTrack != null) getNativeAudioSupport(currentTrack) else false
        manager?.playbackState?.position?.position = (player?.currentPosition ?: 0L) + timestampStart
        manager?.playbackState?.position?.duration = player?.duration ?: 0L
        manager?.playbackState?.videoAspectRatio = videoAspectRatio
        manager?.playbackState?.notifyChange()
        if (state == EPlaybackState.Playing) {
            startPositionPoller()
        } else {
            stopPositionPoller()
        }
    }

    /**
     * Publishes only the position and duration through the position's own notifyChange, for the
     * once-a-second poll.
     */
    private fun updatePositionState() {
        manager?.playbackState?.position?.position = (player?.currentPosition ?: 0L) + timestampStart
        manager?.playbackState?.position?.duration = player?.duration ?: 0L
        manager?.playbackState?.position?.notifyChange()
    }

    /**
     * Runs one update at once; the runnable then schedules the next ones itself.
     */
    private fun startPositionPoller() {
        if (runningUpdatePoller) return
        runningUpdatePoller = true
        progressUpdater.run()
    }

    private fun stopPositionPoller() {
        if (!runningUpdatePoller) return
        updateHandler.removeCallbacks(progressUpdater)
        runningUpdatePoller = false
    }

    /**
     * Every transition republishes the state. Ended or idle also calls stop, which releases the
     * session and the wifi lock.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        notifyStateChange()
        if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
            stop()
        }
    }

    /**
     * The video offset is reset only when the track changes, so a seek within the same reloaded
     * video keeps its offset.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        if (lastTrackIndex != getCurrentTrackIndex()) {
            timestampStart = 0L
            lastTrackIndex = getCurrentTrackIndex()
        }
        notifyStateChange()
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        notifyStateChange()
    }

    /**
     * The width is scaled by the pixel aspect ratio: 1920x1080 with square pixels gives about
     * 1.78. A zero height gives 1, and the state is republished only when the ratio changes.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val ratio: Float = if (videoSize.height == 0) 1F else (videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height)
        if (ratio != videoAspectRatio) {
            videoAspectRatio = ratio
            notifyStateChange()
        }
    }

    /**
     * True only when the preference is on and the format qualifies, and file types are compared in
     * lowercase. mp3 always qualifies, mp4 or m4a only with compression "mp4 aac", and flac only
     * at a listed sample rate with at most 8 channels. The result picks the audio URI in
     * addTrackInternal and fills playbackState.native.
     */
    private fun getNativeAudioSupport(track: TrackItem): Boolean {
        if (!PreferenceUtil.getPreferenceAsBoolean(R.string.pref_key_nativeaudio)) return false
        val fileType: String? = track.fileType
        if (fileType != null) {
            val fileTypeLower: String = fileType.lowercase(Locale.getDefault())
            if (fileTypeLower == "mp3") return true
            if (fileTypeLower == "mp4" || fileTypeLower == "m4a") {
                val compressionLower: String = (track.compression ?: "").lowercase(
                    Locale.getDefault()
                )
                if (compressionLower == "mp4 aac") return true
            }
            if (fileTypeLower == "flac" && isValidFlacSampleRate(track.sampleRate) && track.channels <= 8) {
                return true
            }
        }
        return false
    }

    /**
     * Inserts into playList and playerSource at the same index. The URI depends on the media type
     * and the quality preferences, and video always starts from the beginning here.
     */
    private fun addTrackInternal(index: Int, track: TrackItem) {
        playList.add(index, track)
        val uri: Uri = when (track.mediaType) {
            TrackMediaType.Video -> PathManager.getInstance().getPlaybackPathVideo(
                track,
                PreferenceUtil.getPreferenceListItemValueAsInteger(R.string.pref_key_videoquality)
            )
            else -> PathManager.getInstance().getPlaybackPathAudio(
                track,
                getNativeAudioSupport(track),
                PreferenceUtil.getPreferenceListItemValueAsInteger(R.string.pref_key_audioquality)
            )
        }
        playerSource.addMediaSource(
            index,
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        )
    }

    /**
     * True only for the thirteen listed rates; any other value, such as 37800, gives false.
     */
    private fun isValidFlacSampleRate(sampleRate: Int): Boolean {
        return when (sampleRate) {
            8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000, 88200, 96000, 176400, 192000 -> true
            else -> false
        }
    }

    /**
     * Builds queue entries for the media session from the playlist by window index. An index
     * outside the playlist gets an empty description.
     */
    class LocalTimelineQueueNavigator(
        mediaSession: MediaSessionCompat,
        private val localPlayer: IPlaylistManager
    ) : TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            val track = localPlayer.getPlaylist()?.getOrNull(windowIndex)
            if (track != null) {
                val extras = Bundle()
                extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.name)
                extras.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.bottomText)
                extras.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.subHeader)

                return MediaDescriptionCompat.Builder()
                    .setMediaId(track.id.toString())
                    .setTitle(track.name)
                    .setDescription(track.bottomText)
                    .setSubtitle(track.subHeader)
                    .setExtras(extras)
                    .build()
            }
            return MediaDescriptionCompat.Builder().build()
        }
    }

    /**
     * Supplies the notification's title, texts, tap intent and cover image from the playlist entry
     * at the player's current window.
     */
    class LocalMediaDescriptionAdapter(private val localPlayer: IPlaylistManager) :
        PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * Only the latest callback is kept, so a late cover goes to the most recent request.
         */
        private var lastCoverArtCallback: PlayerNotificationManager.BitmapCallback? = null

        /**
         * Empty string when the index has no playlist entry.
         */
        override fun getCurrentContentTitle(player: Player): String {
            val index: Int = player?.currentWindowIndex ?: return ""
            return localPlayer.getPlaylist()?.getOrNull(index)?.name ?: ""
        }

        /**
         * Opens MainActivity with the playing-now action. SINGLE_TOP reuses an instance already on
         * top, and FLAG_UPDATE_CURRENT updates an existing matching PendingIntent.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return PendingIntent.getActivity(
                JRemoteApplication.applicationContext(), 0,
                Intent(
                    JRemoteApplication.applicationContext(),
                    MainActivity::class.java
                ).also {
                    it.action = MainActivity.INTENT_PLAYING_NOW
                    it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                }, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        override fun getCurrentContentText(player: Player): String? {
            val index: Int? = player?.currentWindowIndex
            if (index != null) {
                return localPlayer.getPlaylist()?.getOrNull(index)?.subHeader
            }
            return null
        }

        override fun getCurrentSubText(player: Player): String? {
            val index: Int? = player?.currentWindowIndex
            if (index != null) {
                return localPlayer.getPlaylist()?.getOrNull(index)?.bottomText
            }
            return null
        }

        /**
         * Returns the cover when it is already loaded. Otherwise it stores the callback, watches
         * the cover handler and returns null, so the image arrives later through the callback.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val coverArt: CoverArtHandler = JRemoteApplication.applicationContext().playbackManager.playbackState.coverArt
            val cover: Bitmap? = coverArt.largeCover
            if (cover != null) {
                return cover
            }
            lastCoverArtCallback = callback
            if (callback != null) {
                coverArt.addObserver(coverArtObserver)
            }
            return null
        }

        /**
         * Reacts only when the notifying object is a CoverArtHandler.
         */
        private val coverArtObserver = Observer { observable: Observable?, _: Any? ->
            if (observable is CoverArtHandler) {
                updateCoverArt(observable)
            }
        }

        /**
         * Delivers the cover if one is present, then stops observing either way, so one
         * notification ends the wait.
         */
        private fun updateCoverArt(coverArt: CoverArtHandler) {
            coverArt.largeCover?.let { lastCoverArtCallback?.onBitmap(it) }
            coverArt.deleteObserver(coverArtObserver)
        }
    }

    /**
     * Keeps the service in the foreground while the notification is ongoing, and stops playback
     * when the user dismisses it.
     */
    class LocalNotificationListener(private val service: Service, private val player: LocalPlayerExo) :
        PlayerNotificationManager.NotificationListener {

        private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(service)
        /**
         * Tracks the foreground state so startForeground and stopForeground are each called only
         * on a change.
         */
        private var serviceInForeground: Boolean = false

        /**
         * Ongoing enters the foreground once. Non-ongoing posts the notification normally and
         * leaves the foreground with false, which keeps the notification visible.
         */
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            if (ongoing && !serviceInForeground) {
                service.startForeground(notificationId, notification)
                serviceInForeground = true
                println("Started Foreground service")
            } else if (!ongoing) {
                if (notification != null) {
                    notificationManager.notify(notificationId, notification)
                }
                println("Posted notification")
            }
            if (!ongoing && serviceInForeground) {
                service.stopForeground(false)
                serviceInForeground = false
                println("Stopped foreground service")
            }
        }

        /**
         * stopForeground(true) also removes the notification. Only a dismissal by the user stops
         * playback.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            if (serviceInForeground) {
                service.stopForeground(true)
                serviceInForeground = false
            }
            if (dismissedByUser) {
                println("Stop Playback on Dismiss")
                player.stop()
            }
        }
    }

    /**
     * An inner class, so it can call this player's notifyStateChange and pause.
     */
    inner class AudioStreamReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A system volume change republishes the whole state, so listeners see the new volume.
            // Audio becoming noisy (headphones unplugged) pauses playback.
            if ("android.media.VOLUME_CHANGED_ACTION" == intent?.action) {
                notifyStateChange()
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action) {
                pause()
            }
        }
    }
}
