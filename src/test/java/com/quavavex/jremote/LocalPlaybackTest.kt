/*
 * Plays library files on this device through the app and checks the playback manager's state, the
 * URL ExoPlayer streams from, the notification, the media session and the video activity, all
 * backed by the replacement server. The tests read the private fields of the local player and the
 * playback manager by reflection. For this class, PacedAudioTrack stands in for Robolectric's
 * audio track. Audio therefore takes clock time to play: the track plays at ten times the clock's
 * speed and takes only what fits its buffer. As a result, positions advance, pauses hold and
 * tracks end while waitUntil or AppHost.runFor runs the looper.
 */
package com.quavavex.jremote

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.activities.VideoPlaybackActivity
import com.quavavex.jremote.adapter.touch.PlaylistTouchHelperCallback
import com.quavavex.jremote.host.AppHost
import com.quavavex.jremote.playback.EPlaybackState
import com.quavavex.jremote.playback.LocalPlayerExo
import com.quavavex.jremote.playback.PlaybackService
import com.quavavex.jremote.playback.RepeatMode
import com.quavavex.jremote.playback.ShuffleMode
import com.quavavex.jremote.playback.ZoneManager
import com.quavavex.jremote.util.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowPopupMenu
import java.nio.ByteBuffer
import java.time.Duration
import kotlin.math.abs

/** Playing on this device and the video activity, with ExoPlayer streaming from the server. */
@Config(shadows = [PacedAudioTrack::class])
class LocalPlaybackTest : AppTestBase() {

    /**
     * Getters, so each read goes back to the application and sees the current manager and its
     * current state.
     */
    private val manager get() = (app as JRemoteApplication).playbackManager
    private val state get() = manager.playbackState

    @Test
    fun anAlbumPlaysOnThisDeviceWithItsNotificationAndMediaSession() {
        launchConnected()
        // The local zone is current once the player control is a LocalPlayerExo; the tests wait
        // for this before playing anything.
        waitUntil("the local zone") { manager.playerControl is LocalPlayerExo }
        assertEquals(app.getString(R.string.zone_thisdevice), (app as JRemoteApplication).zoneManager.currentZone.value?.name)
        openAlbum("The Copper Lanterns", "Harbour Lights", connected = true)
        tapRow(R.id.trackListRecyclerView, "Salt and Rope")
        // A position above 0 shows the paced audio track has really started playing.
        waitUntil("Salt and Rope playing") { state.state == EPlaybackState.Playing && state.track?.name == "Salt and Rope" && state.position.position > 0 }
        // Salt and Rope streams as file 102, the second of the album's files 101 to 104, so its
        // zero-based index is 1.
        assertEquals(1, state.trackIndex)
        assertEquals(4, state.trackCount)
        // The URL is the failure message, so a mismatch shows what was streamed.
        assertTrue(streamUrl(), streamUrl().contains("/MCWS/v1/File/GetFile?File=102&Conversion=Android&Quality=Low&Playback=1"))
        waitUntil("the player bar") { "Salt and Rope" in screenTexts() && "The Copper Lanterns  - Harbour Lights" in screenTexts() }

        // The notification, in the foreground while playing; its tap opens Playing Now.
        waitUntil("the notification") { notification()?.extras?.getCharSequence(Notification.EXTRA_TITLE) == "Salt and Rope" }
        // The ongoing flag is set while the service plays in the foreground.
        assertTrue(notification()!!.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // The cover arrives after the first notification, so it is waited for.
        waitUntil("the cover in the notification") { notification()?.getLargeIcon() != null }
        assertFalse(shadowOf(service()).isForegroundStopped)
        // The notification's tap intent is replayed into the activity as a new intent, as the
        // system would deliver it.
        val tap = shadowOf(notification()!!.contentIntent).savedIntent
        assertEquals(MainActivity.INTENT_PLAYING_NOW, tap.action)
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        controller.newIntent(tap)
        waitUntil("Playing Now") { shows(R.id.nav_playingnow_fragment) && activity.findViewById<TextView?>(R.id.textView_title)?.text == "Salt and Rope" }

        // The media session follows the player.
        val session = local<MediaSessionCompat?>("mediaSession")!!.controller
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.playbackState.state)

        // Pause, next, previous and seek from the Playing Now controls act on the local player.
        view<View>(R.id.imageButton_play).performClick()
        waitUntil("paused") { state.state == EPlaybackState.Paused }
        waitUntil("the session paused") { session.playbackState.state == PlaybackStateCompat.STATE_PAUSED }
        // After the pause, 400 ms of looper time must move the position by less than 100 ms;
        // playing at ten times speed would move it by about 4000 ms.
        val pausedAt = state.position.position
        AppHost.runFor(Duration.ofMillis(400))
        assertTrue(abs(state.position.position - pausedAt) < 100)
        view<View>(R.id.imageButton_next).performClick()
        waitUntil("the next track") { state.track?.name == "Lantern Walk" && state.trackIndex == 2 }
        view<View>(R.id.imageButton_prev).performClick()
        waitUntil("the previous track") { state.track?.name == "Salt and Rope" && state.trackIndex == 1 }
        val seekBar = view<SeekBar>(R.id.seekBar_progress)
        // The seek bar's maximum is the track length in whole seconds.
        waitUntil("the duration") { seekBar.max == 187 }
        seekTo(seekBar, 90)
        // Positions are in milliseconds: second 90 is 90000, with 1 s allowed for the seek.
        waitUntil("the seek") { abs(state.position.position - 90000) < 1000 }
        view<View>(R.id.imageButton_play).performClick()
        // Passing 91000 shows the player resumed from the seek point rather than restarting.
        waitUntil("playing on") { state.state == EPlaybackState.Playing && state.position.position > 91000 }

        // Headphones pulled out: the player pauses.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        waitUntil("paused by the noisy broadcast") { state.state == EPlaybackState.Paused }

        // On the playlist page, a row moved in edit mode plays the track at its new place.
        currentFragment()!!.requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(1, false)
        // Waits for the playlist page to bind its rows before edit mode is turned on.
        row(R.id.playlistRecyclerView, "Low Tide")
        view<View>(R.id.button_edit).performClick()
        val playlist = view<RecyclerView>(R.id.playlistRecyclerView)
        waitUntil("the reorder handles") { playlist.findViewById<View>(R.id.imageButton_reorder).isShown }
        (playlist.adapter as PlaylistTouchHelperCallback.TouchHandler).onItemMove(2, 3)
        // Window 2 held file 103 before the move; File=104 there shows the row move reached
        // ExoPlayer's timeline.
        waitUntil("the move in the player") {
            "File=104" in local<SimpleExoPlayer>("player").currentTimeline.getWindow(2, Timeline.Window()).mediaItem.localConfiguration!!.uri.toString()
        }
        // Low Tide now sits at index 2, so tapping its row must play it at that index.
        tapRow(R.id.playlistRecyclerView, "Low Tide")
        waitUntil("the moved row's track") { state.track?.name == "Low Tide" && state.trackIndex == 2 }

        // Stop ends the playback: the service leaves the foreground and the session is let go.
        view<View>(R.id.imageButton_stop).performClick()
        waitUntil("stopped") { state.state == EPlaybackState.Idle }
        // Stopping takes the service out of the foreground; the notification stays but loses its
        // ongoing flag.
        waitUntil("the service out of the foreground") { shadowOf(service()).isForegroundStopped }
        assertEquals(0, notification()!!.flags and Notification.FLAG_ONGOING_EVENT)
        assertNull(local<MediaSessionCompat?>("mediaSession"))
    }

    @Test
    fun aVideoOpensTheVideoActivityWhosePlayPauseSeekAndCloseActOnThePlayer() {
        launchConnected()
        waitUntil("the local zone") { manager.playerControl is LocalPlayerExo }
        chooseInDrawer("Video")
        tapRow(R.id.libraryRecyclerView, "Movies")
        waitUntil("the movies") { shows(R.id.nav_track_list_fragment) }
        tapRow(R.id.trackListRecyclerView, "The Long Coast")
        // Robolectric records the start request without launching anything, so the video activity
        // is built here from the recorded intent.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoPlaybackActivity::class.java.name, started.intent.component?.className)
        val video = Robolectric.buildActivity(VideoPlaybackActivity::class.java, started.intent).setup()
        fun <T : View> videoView(id: Int): T = video.get().findViewById(id)
        waitUntil("the video playing") { state.state == EPlaybackState.Playing && state.position.position > 0 }
        assertEquals("The Long Coast", videoView<TextView>(R.id.textViewTrackname).text)
        // A movie has no series or season: the line under the title shows no "null".
        assertEquals(", ", videoView<TextView>(R.id.textViewAlbum).text.toString())
        // The movie is 95 seconds long.
        assertEquals(95, videoView<SeekBar>(R.id.seekBarProgress).max)
        // The local player holds a surface holder while the video activity is up, and none once
        // the activity is destroyed.
        assertNotNull(local<Any?>("surfaceHolder"))

        videoView<View>(R.id.imageButtonPlaypause).performClick()
        waitUntil("paused") { state.state == EPlaybackState.Paused }
        // The seek bar asks for the stream again from the chosen second; the video stays paused.
        seekTo(videoView(R.id.seekBarProgress), 30)
        waitUntil("the seek") { streamUrl().contains("&Playback=1&Start=30") && state.state == EPlaybackState.Paused }
        // The position is exactly the chosen second, because the new stream starts there.
        assertEquals(30000L, state.position.position)
        videoView<View>(R.id.imageButtonPlaypause).performClick()
        waitUntil("playing from 30 s") { state.state == EPlaybackState.Playing && state.position.position > 30000 }

        videoView<View>(R.id.imageButtonClose).performClick()
        // Close finishes the activity at once; its lifecycle is then driven by hand because the
        // test built it.
        assertTrue(video.get().isFinishing)
        video.pause().stop().destroy()
        assertNull(local<Any?>("surfaceHolder"))
    }

    @Test
    fun nativeAudioLeavesWavTranscodedAtTheChosenQuality() {
        // Stored before launch so the first local player reads them; audio quality "2" shows up as
        // Quality=High in the stream URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.pref_key_nativeaudio), true)
            .putString(app.getString(R.string.pref_key_audioquality), "2").commit()
        launchConnected()
        waitUntil("the local zone") { manager.playerControl is LocalPlayerExo }
        openAlbum("Mira Okonkwo", "Blue Orchard", connected = true)
        tapRow(R.id.trackListRecyclerView, "Late Pears")
        waitUntil("Late Pears playing") { state.state == EPlaybackState.Playing && state.track?.name == "Late Pears" }
        assertTrue(streamUrl(), streamUrl().contains("GetFile?File=122&Conversion=Android&Quality=High&Playback=1"))
        // The file is still transcoded, so playback is not native although native audio is on.
        assertFalse(state.native)
        playerBar().performClick()
        waitUntil("Playing Now") { shows(R.id.nav_playingnow_fragment) }
        // Playing Now reports the transcoded bitrate, and the format shows MP3.
        waitUntil("the file info") { activity.findViewById<TextView?>(R.id.textView_fileinfo)?.text == "Transcoding 320 Kbps" }
        assertEquals("MP3", view<TextView>(R.id.textView_format).text)
    }

    @Test
    fun repeatAndShuffleChosenInPlayingNowAreKeptForTheNextLocalPlayer() {
        launchConnected()
        waitUntil("the local zone") { manager.playerControl is LocalPlayerExo }
        openAlbum("Test Tones", "Short Sketches", connected = true)
        tapRow(R.id.trackListRecyclerView, "Sketch Two")
        waitUntil("Sketch Two playing") { state.state == EPlaybackState.Playing && state.track?.name == "Sketch Two" }
        playerBar().performClick()
        waitUntil("Playing Now") { shows(R.id.nav_playingnow_fragment) && activity.findViewById<View?>(R.id.imageButton_repeat) != null }
        chooseInPopup(R.id.imageButton_repeat, R.id.menu_repeat_track)
        chooseInPopup(R.id.imageButton_shuffle, R.id.menu_shuffle_on)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Both modes are stored as enum ordinals.
        assertEquals(RepeatMode.Track.ordinal, prefs.getInt(app.getString(R.string.pref_key_repeatmode), -1))
        assertEquals(ShuffleMode.On.ordinal, prefs.getInt(app.getString(R.string.pref_key_shufflemode), -1))
        // At ten times speed the 4.5 s track would be over in half a second; repeated, it stays.
        AppHost.runFor(Duration.ofMillis(1500))
        assertEquals("Sketch Two", state.track?.name)
        assertEquals(EPlaybackState.Playing, state.state)

        // A server zone and back to this device: the new local player starts with the stored modes.
        chooseServerZone(1)
        // Zone 1 is a server zone, so the control stops being a LocalPlayerExo; switching back
        // then creates a new local player.
        waitUntil("the server zone's player") { manager.playerControl != null && manager.playerControl !is LocalPlayerExo }
        (app as JRemoteApplication).zoneManager.setZone(ZoneManager.ZONE_ID_LOCAL_PLAYBACK)
        waitUntil("a new local player") { manager.playerControl is LocalPlayerExo }
        // The new player can only have these modes from the stored preferences.
        assertEquals(RepeatMode.Track, manager.playlistControl!!.getRepeatMode())
        assertEquals(ShuffleMode.On, manager.playlistControl!!.getShuffleMode())
    }

    @Test
    fun stoppingTheVideoClosesTheVideoActivity() {
        launchConnected()
        waitUntil("the local zone") { manager.playerControl is LocalPlayerExo }
        chooseInDrawer("Video")
        tapRow(R.id.libraryRecyclerView, "TV Shows")
        tapRow(R.id.libraryRecyclerView, "Harbour Patrol")
        // Each tap waits for its row through row(), so the levels open one after the other.
        tapRow(R.id.libraryRecyclerView, "Season 1")
        waitUntil("the episodes") { shows(R.id.nav_track_list_fragment) }
        tapRow(R.id.trackListRecyclerView, "Storm Warning")
        val video = Robolectric.buildActivity(VideoPlaybackActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup()
        waitUntil("the episode playing") { state.state == EPlaybackState.Playing && state.track?.name == "Storm Warning" }
        assertFalse(video.get().isFinishing)
        video.get().findViewById<View>(R.id.imageButtonStop).performClick()
        waitUntil("the activity closing") { video.get().isFinishing }
        // Stopping from the video activity leaves the player idle by the time the activity is
        // finishing.
        assertEquals(EPlaybackState.Idle, state.state)
        video.pause().stop().destroy()
    }

    @Test
    fun aStreamTheServerCannotGiveStopsThePlayerAndItsForeground() {
        launchConnected()
        waitUntil("the local zone") { manager.playerControl is LocalPlayerExo }
        openAlbum("The Copper Lanterns", "Night Ferry", connected = true)
        // The row is waited for while the server is up; only the stream request then fails.
        row(R.id.trackListRecyclerView, "Fog Signal")
        server.stop()
        tapRow(R.id.trackListRecyclerView, "Fog Signal")
        // Right after the tap the player is loading, before any error.
        assertEquals(EPlaybackState.Buffering, state.state)
        // ExoPlayer retries the load a few times before it gives up with an error.
        waitUntil("the player idle", 30) { state.state == EPlaybackState.Idle }
        // The failed track stays current; only the playback is torn down.
        assertEquals("Fog Signal", state.track?.name)
        assertNull(local<MediaSessionCompat?>("mediaSession"))
        waitUntil("the service out of the foreground") { shadowOf(service()).isForegroundStopped }
    }

    private fun playerBar(): View = activity.supportFragmentManager.findFragmentById(R.id.playerBar)!!.requireView()

    /** Drags the seek bar's thumb to [progress], as a user does. */
    private fun seekTo(seekBar: SeekBar, progress: Int) {
        // Calls the listener in the order a drag does, with the progress set between start and
        // stop of tracking.
        val listener = shadowOf(seekBar).onSeekBarChangeListener
        listener.onStartTrackingTouch(seekBar)
        seekBar.progress = progress
        listener.onStopTrackingTouch(seekBar)
    }

    private fun chooseInPopup(button: Int, item: Int) {
        view<View>(button).performClick()
        // Picks the item from the most recent popup menu, which the button click opened.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
    }

    /**
     * The playback notification is looked up by its fixed id.
     */
    private fun notification(): Notification? =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(Constants.PLAYBACK_NOTIFICATION_ID)

    private fun service(): PlaybackService =
        PlaybackManager_playbackService.get(manager) as PlaybackService

    /** A private field of the local player (the app exposes no reader for them). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> local(name: String): T =
        LocalPlayerExo::class.java.getDeclaredField(name).apply { isAccessible = true }.get(manager.playerControl) as T

    /** The URL the local player streams its current item from. */
    private fun streamUrl(): String =
        local<SimpleExoPlayer?>("player")?.currentMediaItem?.localConfiguration?.uri?.toString() ?: ""

    private companion object {
        /**
         * Looked up once and made accessible, so service() can read the manager's private field.
         */
        val PlaybackManager_playbackService = com.quavavex.jremote.playback.PlaybackManager::class.java
            .getDeclaredField("playbackService").apply { isAccessible = true }
    }
}

/**
 * Robolectric's audio track takes any amount of audio at once and counts it as played, so ExoPlayer
 * would render a whole file in one go. This one plays what it holds at ten times the speed of the
 * (Robolectric) clock and takes no more than its buffer, as a device's track does in real time.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    /**
     * The AudioTrack this shadow stands in for; its state, sample rate, format and buffer size are
     * read from it.
     */
    @field:RealObject
    private lateinit var track: AudioTrack
    /**
     * Frames accepted since the last flush.
     */
    private var written = 0L
    /**
     * Frames played since the last flush; a Double so that short ticks add fractions of a frame.
     */
    private var played = 0.0
    /**
     * Clock time of the last advance in nanoseconds; 0 means no tick yet, so the first call only
     * records the time.
     */
    private var lastTick = 0L

    private fun advance() {
        val now = SystemClock.elapsedRealtimeNanos()
        // Plays while playing, and drains what is left after a stop.
        if (lastTick != 0L && (track.playState == AudioTrack.PLAYSTATE_PLAYING || (track.playState == AudioTrack.PLAYSTATE_STOPPED && played > 0)))
            // Elapsed nanoseconds times ten times the sample rate: at 44100 Hz, a 40 ms tick adds
            // 0.04 × 44100 × 10 = 17640 frames, never more than were written.
            played = minOf(written.toDouble(), played + (now - lastTick) * track.sampleRate * 10 / 1e9)
        // Updated even when nothing played, so time spent paused is not counted on resume.
        lastTick = now
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        advance()
        // The head position is whole frames, truncated.
        return played.toInt()
    }

    @Implementation(minSdk = 29)
    override fun native_write_native_bytes(buffer: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int {
        advance()
        // Bytes per frame are the channel count times the sample size; 16-bit stereo gives 2 × 2 =
        // 4.
        val frameSize = track.channelCount * when (track.audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_FLOAT -> 4
            else -> 2
        }
        // Room is the buffer's frames less those written but not yet played, in bytes: buffer
        // 8000, written 10000 and played 4000 leave 2000 frames, or 8000 bytes at 4 per frame.
        val room = (track.bufferSizeInFrames - (written - played.toLong())).coerceAtLeast(0) * frameSize
        // Rounded down to whole frames.
        val size = minOf(sizeInBytes.toLong(), room).toInt() / frameSize * frameSize
        // A full buffer takes nothing, and the base class is not called, so the caller keeps its
        // data for a later write.
        if (size == 0) return 0
        val done = super.native_write_native_bytes(buffer, positionInBytes, size, format, isBlocking)
        // Only whole frames are counted as written.
        if (done > 0) written += done / frameSize
        return done
    }

    @Implementation
    override fun flush() {
        super.flush()
        // Both counts start over, so the head position after a flush counts from zero.
        written = 0
        played = 0.0
    }
}
