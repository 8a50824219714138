/*
 * Shows full-screen video from the shared playback manager, with overlay controls for play/pause,
 * stop, close and seeking. Observers registered in onStart and removed in onStop send playback
 * state and position changes to playbackStateChanged and positionChanged, which update the
 * buttons, track text and seek bar. Tapping the video frame toggles the overlay, and a handler
 * hides it five seconds after the timer was last restarted. The seek bar counts whole seconds
 * while the player takes milliseconds, and the activity finishes on a connection error or once
 * playback is stopped or idle.
 */
package com.quavavex.jremote.activities

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.ActivityVideoBinding
import com.quavavex.jremote.playback.EPlaybackState
import com.quavavex.jremote.playback.PlaybackManager
import com.quavavex.jremote.playback.PlaybackPosition
import com.quavavex.jremote.playback.PlaybackState
import com.quavavex.jremote.util.ConvertUtil
import java.util.Observable
import java.util.Observer
import kotlin.math.roundToInt

class VideoPlaybackActivity : BaseActivity() {
    private lateinit var dataBinding: ActivityVideoBinding
    private val playbackManager: PlaybackManager

    private val observer = PlaybackStateObserver()
    private var showUserInterface = false
    /**
     * True while the user drags the seek bar, so that incoming position updates do not move the
     * thumb under their finger.
     */
    private var changingProgress = false
    private val hideHandler = Handler()
    /**
     * Hides the overlay only if it is still showing, so a late callback after a manual hide does
     * nothing.
     */
    private val hideRunnable = Runnable {
        if (showUserInterface) {
            showUserInterface = false
            updateUserInterface()
        }
    }

    init {
        playbackManager = JRemoteApplication.applicationContext().playbackManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_video)

        dataBinding.imageButtonPlaypause.setOnClickListener {
            // Buffering counts as playing here, so the button pauses rather than starts playback
            // during buffering, matching the pause icon chosen in playbackStateChanged.
            if (playbackManager.playbackState.state == EPlaybackState.Playing || playbackManager.playbackState.state == EPlaybackState.Buffering)
                playbackManager.playerControl?.pause()
            else
                playbackManager.playerControl?.play()
        }

        dataBinding.imageButtonStop.setOnClickListener {
            playbackManager.playerControl?.stop()
        }

        dataBinding.imageButtonClose.setOnClickListener {
            finish()
        }

        dataBinding.videoFrame.setOnClickListener {
            showUserInterface = !showUserInterface
            resetHidePlayerControlsTimer(showUserInterface)
            updateUserInterface()
        }

        dataBinding.seekBarProgress.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser)
                    // Only user drags update the time label here; programmatic progress changes
                    // already set it in positionChanged.
                    dataBinding.textViewCurTime.text = ConvertUtil.SecondsToTimeString(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                changingProgress = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is in seconds and the player expects milliseconds, so a thumb released
                // at 90 seeks to 90000.
                seekBar?.let { playbackManager.playerControl?.setPositionVideo(it.progress * 1000L) }

                changingProgress = false
            }
        })

        checkServerConnectivity(savedInstanceState)
    }

    /**
     * Finishes whether or not the error is fatal.
     */
    override fun onConnectError(fatal: Boolean) {
        finish()
    }

    override fun onStart() {
        super.onStart()

        // Both the state and its nested position object are observed; onStop removes the same
        // pair.
        playbackManager.playbackState.addObserver(observer)
        playbackManager.playbackState.position.addObserver(observer)

        // Force current state
        playbackStateChanged(playbackManager.playbackState)

        // The surface is attached on every start and cleared in onStop, so the player draws only
        // while the activity is visible.
        playbackManager.playerControl?.setSurfaceHolder(dataBinding.surface.holder)
    }

    override fun onPause() {
        super.onPause()
        resetHidePlayerControlsTimer(false)
    }

    override fun onResume() {
        super.onResume()
        // The hide timer runs on resume unless playback is paused, so paused video keeps its
        // controls until the user hides them.
        resetHidePlayerControlsTimer(playbackManager.playbackState.state != EPlaybackState.Paused)
        updateUserInterface()
    }

    override fun onStop() {
        super.onStop()

        playbackManager.playbackState.deleteObserver(observer)
        playbackManager.playbackState.position.deleteObserver(observer)

        playbackManager.playerControl?.clearSurfaceHolder(dataBinding.surface.holder)
    }


    private fun updateUserInterface() {
        dataBinding.fullscreenContentHeader.visibility = if(showUserInterface) View.VISIBLE else View.GONE
        dataBinding.fullscreenContentControls.visibility = if(showUserInterface) View.VISIBLE else View.GONE

        // Showing the overlay does not restore the system bars; they are only hidden here.
        if (!showUserInterface) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        val view = findViewById<View>(android.R.id.content)
        view.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    private fun resetHidePlayerControlsTimer(restart: Boolean) {
        // Removing the pending callback first leaves at most one hide scheduled, so each call
        // restarts the countdown.
        hideHandler.removeCallbacks(hideRunnable)
        if (restart)
            hideHandler.postDelayed(hideRunnable, 5000)
    }

    private fun playbackStateChanged(state: PlaybackState) {
        dataBinding.panelLoader.visibility = if (state.state == EPlaybackState.Buffering) View.VISIBLE else View.GONE

        dataBinding.imageButtonPlaypause.setImageResource( if (state.state == EPlaybackState.Playing || state.state == EPlaybackState.Buffering) R.drawable.play_control_pause else R.drawable.play_control_play )

        dataBinding.videoFrame.setAspectRatio(state.videoAspectRatio)

        // Every state change restarts or cancels the hide timer, so a pause keeps the overlay up
        // indefinitely.
        resetHidePlayerControlsTimer(state.state == EPlaybackState.Playing || state.state == EPlaybackState.Buffering)

        // Update Track Info
        state.track?.let {
            dataBinding.textViewTrackname.text = it.name
            dataBinding.textViewAlbum.text = it.subHeader + ", " + it.bottomText

            // The duration is rounded to whole seconds because the seek bar is in seconds, so
            // 125.6 seconds gives a maximum of 126.
            val maxTime = it.durationSeconds.roundToInt()
            dataBinding.seekBarProgress.max = maxTime
            dataBinding.textViewDuration.text = ConvertUtil.SecondsToTimeString(maxTime)
        }

        // Close if stopped
        if (state.state == EPlaybackState.Stopped || state.state == EPlaybackState.Idle) {
            finish()
        }
    }

    private fun positionChanged(position: PlaybackPosition) {
        if (changingProgress)
            return

        // Integer division truncates milliseconds, so 90999 shows as 90 seconds.
        val seconds = (position.position / 1000).toInt()
        dataBinding.textViewCurTime.text = ConvertUtil.SecondsToTimeString(seconds)
        dataBinding.seekBarProgress.progress = seconds
    }

    inner class PlaybackStateObserver : Observer {
        /**
         * Dispatches by the type of the observable, since one observer instance is registered on
         * both the state and the position.
         */
        override fun update(o: Observable?, arg: Any?) {
            when(o)
            {
                is PlaybackState -> playbackStateChanged(o)
                is PlaybackPosition -> positionChanged(o)
                else -> return
            }
        }
    }
}
