/*
 * Shows the now-playing screen and links it to the shared playback manager. Taps, popup menus and
 * seek-bar drags go to the manager's player or playlist control. Changes to playback state, cover
 * art and position come back through one observer, which repaints the views. onViewCreated sets up
 * the listeners once. onStart registers the observer on all three observables, forces a full
 * repaint and attaches the video surface, and onStop undoes both. The drag flags stop the seek
 * bars being overwritten while the user drags them, the cached state and track id skip redundant
 * redraws, and videoPlayback decides how a seek is sent.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.BaseActivity
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.databinding.FragmentPlayingnowControlsBinding
import com.quavavex.jremote.playback.CoverArtHandler
import com.quavavex.jremote.playback.EPlaybackState
import com.quavavex.jremote.playback.PlaybackPosition
import com.quavavex.jremote.playback.PlaybackState
import com.quavavex.jremote.playback.RepeatMode
import com.quavavex.jremote.playback.ShuffleMode
import com.quavavex.jremote.util.ConvertUtil
import com.quavavex.jremote.util.PlaybackUtil
import com.quavavex.jremote.util.net.model.ZoneInfo
import com.quavavex.jremote.util.tracks.TrackMediaType
import java.util.Observable
import java.util.Observer
import kotlin.math.roundToInt

class PlayingNowControlsFragment : Fragment() {
    private var dataBinding: FragmentPlayingnowControlsBinding? = null

    /**
     * Read once when the fragment is constructed. Every control goes through its nullable
     * playerControl and playlistControl, so while no control is attached, taps and drags have no
     * effect.
     */
    val playbackManager = JRemoteApplication.applicationContext().playbackManager
    /**
     * One instance is shared by the three observables, so deleteObserver in onStop removes the
     * same object that onStart added.
     */
    private val observer = PlaybackStateObserver()

    /**
     * The last state drawn on the play button; the icon is only reset when the state differs from
     * this or a redraw is forced.
     */
    private var lastPlaybackState = EPlaybackState.Idle
    /**
     * Id of the track whose title is shown, or -1 for none; a change of id triggers the title and
     * file-info redraw.
     */
    private var lastPlayingFile = -1

    /**
     * Both drag flags are true between onStartTrackingTouch and onStopTrackingTouch of their bar;
     * while set, repaints leave that bar alone.
     */
    private var changingVolume = false
    private var changingProgress = false
    /**
     * Set in playbackStateChanged; chooses between a millisecond seek and a fractional seek when
     * the progress bar is released.
     */
    private var videoPlayback = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with a dark theme wrapper, so this layout is styled dark whatever
        // theme the host activity uses. Views are then looked up by id rather than through the
        // binding.
        dataBinding = FragmentPlayingnowControlsBinding.inflate(
                inflater.cloneInContext(
                        ContextThemeWrapper(activity, R.style.AppTheme_Dark)
                ),
                container,
                false
        )

        // Return the root view.
        return dataBinding!!.root
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val imageButton_prev = requireView().findViewById<ImageButton>(R.id.imageButton_prev)

        imageButton_prev.setOnClickListener {
            playbackManager.playerControl?.prev()
        }

        val imageButton_next = requireView().findViewById<ImageButton>(R.id.imageButton_next)

        imageButton_next.setOnClickListener {
            playbackManager.playerControl?.next()
        }

        val imageButton_play: ImageButton = requireView().findViewById<ImageButton>(R.id.imageButton_play)

        imageButton_play.setOnClickListener {
            // Only Playing leads to pause; Paused, Idle or any other state sends play.
            if (playbackManager.playbackState.state == EPlaybackState.Playing)
                playbackManager.playerControl?.pause()
            else
                playbackManager.playerControl?.play()
        }

        val imageButton_stop = requireView().findViewById<ImageButton>(R.id.imageButton_stop)

        imageButton_stop.setOnClickListener {
            playbackManager.playerControl?.stop()
        }

        val seekBar_volume: SeekBar = requireView().findViewById<SeekBar>(R.id.seekBar_volume)

        seekBar_volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic updates in playbackStateChanged also call this listener, and the
                // fromUser check stops them being echoed back to the player. Progress is divided
                // by 100, so 75 sends a volume of 0.75 and the label shows "75%".
                if (fromUser) {
                    playbackManager.playerControl?.setVolume((progress / 100.0))
                    requireView().findViewById<TextView>(R.id.textView_volume).setText("${progress}%")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                changingVolume = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                changingVolume = false
            }
        })

        val seekBar_progress: SeekBar = requireView().findViewById<SeekBar>(R.id.seekBar_progress)

        seekBar_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Nothing is sent during a drag; one seek is sent on release, in onStopTrackingTouch.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                changingProgress = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                changingProgress = false
                // The bar's units are whole seconds, set in positionChanged. For video, progress
                // 90 becomes 90000 ms. For audio it becomes a fraction of max, so 90 of 360 gives
                // 0.25.
                if (seekBar == null)
                    return

                if (videoPlayback) {
                    val time = (seekBar.progress).toLong() * 1000
                    playbackManager.playerControl?.setPositionVideo(time)
                } else {
                    // When the duration is 0, max is 0; returning here avoids dividing by zero.
                    if (seekBar.max == 0) return
                    val position = (seekBar.progress.toDouble() / seekBar.max)
                    playbackManager.playerControl?.setPosition(position)
                }
            }
        })


        val imageButton_shuffle = requireView().findViewById<ImageButton>(R.id.imageButton_shuffle)

        // A themed popup is built anew on each tap and anchored to the button. The choice goes to
        // the playlist control, and the icon is then reread from that control at once rather than
        // waiting for a notification.
        imageButton_shuffle.setOnClickListener {
            val ctw = ContextThemeWrapper(activity, R.style.JStyle_NowPlayingPopup)
            val popupMenu = PopupMenu(
                    ctw,
                    requireView().findViewById<ImageButton>(R.id.imageButton_shuffle)
            )

            popupMenu.menuInflater.inflate(R.menu.shuffle, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                val mode = ShuffleMode.fromMenuItem(item)
                playbackManager.playlistControl?.setShuffleMode(mode)
                setShuffleMode()
                true
            }

            popupMenu.show()
        }


        val imageButton_repeat = requireView().findViewById<ImageButton>(R.id.imageButton_repeat)

        // Works like the shuffle popup, but uses the repeat menu and repeat mode.
        imageButton_repeat.setOnClickListener {
            val ctw = ContextThemeWrapper(activity, R.style.JStyle_NowPlayingPopup)
            val popupMenu = PopupMenu(
                    ctw,
                    requireView().findViewById<ImageButton>(R.id.imageButton_repeat)
            )

            popupMenu.menuInflater.inflate(R.menu.repeat, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                val mode = RepeatMode.fromMenuItem(item)
                playbackManager.playlistControl?.setRepeatMode(mode)
                setRepeatMode()
                true
            }

            popupMenu.show()
        }


        val imageButton_zone = requireView().findViewById<ImageButton>(R.id.imageButton_zone)

        // Casts the host to BaseActivity, so any other host would throw ClassCastException here.
        imageButton_zone.setOnClickListener {
            (activity as BaseActivity).showZones()
        }

        val imageButton_metadata = requireView().findViewById<ImageButton>(R.id.imageButton_metadata)

        imageButton_metadata.setOnClickListener {
            val track = playbackManager.playbackState.track
            // Metadata opens only for a track with a positive id, and needs the host to be a
            // MainActivity.
            if (track != null && track.id > 0)
                (activity as MainActivity).showMetadataFragment(track)
        }

        // Observed with viewLifecycleOwner, so zone updates stop once this view is destroyed. The
        // label reads "<server name>: <zone name>".
        JRemoteApplication.applicationContext()
                .zoneManager
                .currentZone
                .observe(
                        viewLifecycleOwner
                ) { zone: ZoneInfo.Zone ->
                    requireView().findViewById<TextView>(R.id.textView_zoneName).setText(
                            JRemoteApplication.applicationContext().currentServer?.name +
                                    ": " + zone.name
                    )
                }

        val videoFrame = requireView().findViewById<AspectRatioFrameLayout>(R.id.playingNow_video_frame)

        // Tapping the video frame opens the full video activity.
        videoFrame.setOnClickListener {
            (requireActivity() as BaseActivity).showVideoActivity()
        }
    }

    override fun onStart() {
        super.onStart()

        // Registration happens on every start, because onStop removes it. While stopped, the views
        // are not updated.
        playbackManager.playbackState.addObserver(observer)
        playbackManager.playbackState.coverArt.addObserver(observer)
        playbackManager.playbackState.position.addObserver(observer)

        // force = true redraws the play icon and track text even if the cached state and id
        // already match, since the cache may be stale after a stop.
        playbackStateChanged(playbackManager.playbackState, true)
        coverArtChanged(playbackManager.playbackState.coverArt)

        // The surface is attached only if a player control exists at start; a control that appears
        // later is not given one here.
        val control = playbackManager.playerControl
        if (control != null) {
            val surfaceView = requireView().findViewById<SurfaceView>(R.id.playingNow_video_surface)
            control.setSurfaceHolder(surfaceView.holder)
        }
    }

    override fun onStop() {
        super.onStop()

        // Removal is needed because the playback objects outlive this fragment's view. A later
        // notification would call requireView, which throws once the view is gone.
        playbackManager.playbackState.deleteObserver(observer)
        playbackManager.playbackState.coverArt.deleteObserver(observer)
        playbackManager.playbackState.position.deleteObserver(observer)

        val control = playbackManager.playerControl
        if (control != null) {
            val surfaceView = requireView().findViewById<SurfaceView>(R.id.playingNow_video_surface)
            control.clearSurfaceHolder(surfaceView.holder)
        }
    }

    /**
     * Called by the observer with force false and by onStart with force true. Icon and title use
     * caches, while the rest is recomputed on every call.
     */
    private fun playbackStateChanged(
            state: PlaybackState,
            force: Boolean = false
    ) {
        if (lastPlaybackState != state.state || force) {
            if (state.state == EPlaybackState.Playing)
                requireView().findViewById<ImageButton>(R.id.imageButton_play).setImageResource(R.drawable.control_small_pause)
            else
                requireView().findViewById<ImageButton>(R.id.imageButton_play).setImageResource(R.drawable.control_small_play)

            lastPlaybackState = state.state
        }

        var subtitle: String? = ""
        // The track text is rewritten only when a track exists and its id differs from
        // lastPlayingFile, or when the redraw is forced.
        if (state.track != null && (state.track == null || lastPlayingFile != state.track!!.id || force)) {
            requireView().findViewById<TextView>(R.id.textView_fileinfo).text = PlaybackUtil.getPlaybackFileInfo(state)
            requireView().findViewById<TextView>(R.id.textView_format).text = PlaybackUtil.getPlaybackFileFormat(state)

            val track = state.track
            if (track != null) {
                if (track.mediaType == TrackMediaType.Audio) {
                    // For audio with artist "A" and album "B" the subtitle is "A  - B". With one
                    // of them empty, the other is used alone. A video that is not a TV series, and
                    // any other media type, keeps the empty subtitle.
                    subtitle = if (!track.artist.isNullOrEmpty() && !track.album.isNullOrEmpty())
                        "${track.artist}  - ${track.album}"
                    else if (!track.artist.isNullOrEmpty())
                        track.artist
                    else if (!track.album.isNullOrEmpty())
                        track.album
                    else
                        ""
                } else if (track.mediaType == TrackMediaType.Video && track.isTvSeries) {
                    // For a TV-series video the subtitle is series and season, or the series
                    // alone. A season with no series gives an empty subtitle.
                    subtitle = if (!track.series.isNullOrEmpty() && !track.season.isNullOrEmpty())
                        "${track.series} - ${track.season}"
                    else if (!track.series.isNullOrEmpty())
                        track.series
                    else
                        ""
                }

                requireView().findViewById<TextView>(R.id.textView_title).text = track.name
                requireView().findViewById<TextView>(R.id.textView_artist).text = subtitle

                lastPlayingFile = track.id
            }
        } else if (state.track == null) {
            // With no track, placeholder texts are shown. Resetting lastPlayingFile to -1 makes
            // the next track redraw in full.
            requireView().findViewById<TextView>(R.id.textView_title).text = "Nothing currently playing"
            requireView().findViewById<TextView>(R.id.textView_artist).text = ""
            requireView().findViewById<TextView>(R.id.textView_fileinfo).text = ""
            requireView().findViewById<TextView>(R.id.textView_format).text = "Idle"

            lastPlayingFile = -1
        }

        val track = state.track
        // lastPlaybackState was just updated above, so this checks the current state. Video is
        // shown only for a video track in the local zone that is playing or paused; in every other
        // case the cover layout is shown.
        if (JRemoteApplication.applicationContext().zoneManager.isLocalZone() &&
                track != null &&
                track.mediaType == TrackMediaType.Video &&
                (lastPlaybackState == EPlaybackState.Playing || lastPlaybackState == EPlaybackState.Paused)
        ) {
            videoPlayback = true

            val playing_coverViewLayout = requireView().findViewById<FrameLayout>(R.id.playingNow_coverViewLayout)
            playing_coverViewLayout.visibility = View.GONE;

            val playing_videoViewLayout = requireView().findViewById<FrameLayout>(R.id.playingNow_videoViewLayout)
            playing_videoViewLayout.visibility = View.VISIBLE;
        } else {
            videoPlayback = false

            val playing_coverViewLayout = requireView().findViewById<FrameLayout>(R.id.playingNow_coverViewLayout)
            playing_coverViewLayout.visibility = View.VISIBLE;

            val playing_videoViewLayout = requireView().findViewById<FrameLayout>(R.id.playingNow_videoViewLayout)
            playing_videoViewLayout.visibility = View.GONE;
        }

        requireView().findViewById<TextView>(R.id.textView_playlistCount).text =
                if (state.trackCount > 0) "${state.trackIndex + 1} of ${state.trackCount}" else null

        if (!changingVolume) {
            // The player's 0.0 to 1.0 volume is scaled and rounded, so 0.756 gives 76. With no
            // player control the bar shows 0.
            requireView().findViewById<SeekBar>(R.id.seekBar_volume).progress = ((playbackManager.playerControl?.getVolume()
                    ?: 0.0) * 100).roundToInt()
            requireView().findViewById<TextView>(R.id.textView_volume).text =
                "${requireView().findViewById<SeekBar>(R.id.seekBar_volume).progress}%"
        }

        // Position, shuffle and repeat are refreshed on every state notification, not only on
        // changes.
        positionChanged(state.position)
        setShuffleMode()
        setRepeatMode()

        val aspectRatioFrameLayout = requireView().findViewById<AspectRatioFrameLayout>(R.id.playingNow_video_frame)
        aspectRatioFrameLayout.setAspectRatio(state.videoAspectRatio)
    }

    /**
     * A missing playlist control counts as Off, and any mode other than On or Automatic shows the
     * off icon.
     */
    fun setShuffleMode() {
        val mode = playbackManager.playlistControl?.getShuffleMode() ?: ShuffleMode.Off
        when (mode) {
            ShuffleMode.On -> {
                requireView().findViewById<ImageButton>(R.id.imageButton_shuffle)
                        .setImageResource(R.drawable.play_shuffle_on)
            }
            ShuffleMode.Automatic -> {
                requireView().findViewById<ImageButton>(R.id.imageButton_shuffle)
                        .setImageResource(R.drawable.play_shuffle_auto)
            }
            else -> {
                requireView().findViewById<ImageButton>(R.id.imageButton_shuffle)
                        .setImageResource(R.drawable.play_shuffle_off)
            }
        }
    }

    fun setRepeatMode() {
        // A missing playlist control counts as Off. Playlist, Track and Stop each have an icon,
        // and every other mode shows the off icon.
        val mode = playbackManager.playlistControl?.getRepeatMode() ?: RepeatMode.Off
        when (mode) {
            RepeatMode.Playlist -> {
                requireView().findViewById<ImageButton>(R.id.imageButton_repeat)
                        .setImageResource(R.drawable.play_repeat)
            }
            RepeatMode.Track -> {
                requireView().findViewById<ImageButton>(R.id.imageButton_repeat)
                        .setImageResource(R.drawable.play_repeat_one)
            }
            RepeatMode.Stop -> {
                requireView().findViewById<ImageButton>(R.id.imageButton_repeat)
                        .setImageResource(R.drawable.play_repeat_stop)
            }
            else -> {
                requireView().findViewById<ImageButton>(R.id.imageButton_repeat)
                        .setImageResource(R.drawable.play_repeat_off)
            }
        }
    }

    private fun coverArtChanged(coverArtHandler: CoverArtHandler) {
        val coverBitmap = coverArtHandler.largeCover

        // A track without a cover keeps whatever image was shown before. The placeholder appears
        // only when there is no track at all.
        if (coverBitmap != null) {
            requireView().findViewById<ImageView>(R.id.imageView_cover).setImageBitmap(coverBitmap)
        } else if (playbackManager.playbackState.track == null) {
            requireView().findViewById<ImageView>(R.id.imageView_cover)
                .setImageResource(R.drawable.cover_test)
        }
    }

    private fun positionChanged(position: PlaybackPosition) {
        // Skipped while the user drags the bar, so the thumb does not jump back under their
        // finger.
        if (changingProgress) return

        // Milliseconds are cut to whole seconds: a duration of 215500 gives max 215 and a position
        // of 61900 gives progress 61.
        requireView().findViewById<SeekBar>(R.id.seekBar_progress).max = position.duration.toInt() / 1000
        requireView().findViewById<SeekBar>(R.id.seekBar_progress).progress = position.position.toInt() / 1000

        // With those numbers, 153 seconds remain and are shown with a leading "-". If the result
        // is 0 or less, the label is cleared.
        val timeRemaining = (position.duration - position.position).toInt() / 1000
        requireView().findViewById<TextView>(R.id.textView_curTime).text =
            ConvertUtil.SecondsToTimeString(position.position.toInt() / 1000)

        requireView().findViewById<TextView>(R.id.textView_remainTime).text =
            if (timeRemaining > 0)
                "-" + ConvertUtil.SecondsToTimeString(timeRemaining)
            else
                null
    }

    /**
     * Sends each notification to a handler by the type of the observable; the arg value is
     * ignored, and other observable types are dropped.
     */
    inner class PlaybackStateObserver : Observer {
        override fun update(
                o: Observable?,
                arg: Any?
        ) {
            if (o is PlaybackState)
                playbackStateChanged(o, false)
            else if (o is CoverArtHandler)
                coverArtChanged(o)
            else if (o is PlaybackPosition)
                positionChanged(o)
        }
    }
}
