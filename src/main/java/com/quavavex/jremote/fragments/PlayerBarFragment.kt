/*
 * Shows a compact bar with the current track's name, its artist and album line and a cover
 * thumbnail, plus play/pause and next buttons that drive the shared playback manager's player
 * control. While started, the fragment observes the shared playback state. onStart registers the
 * observer and forces a full redraw, and onStop unregisters it. Every update goes through
 * playbackStateChanged, which compares against the last state and track id it rendered so icon and
 * text are only rewritten on change, and then hands the cover to fetchCoverImage. Tapping the bar
 * asks MainActivity to show the playing-now screen.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.databinding.FragmentPlayerBarBinding
import com.quavavex.jremote.playback.EPlaybackState
import com.quavavex.jremote.playback.PlaybackState
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.view.AppTheme
import java.util.Observable
import java.util.Observer

class PlayerBarFragment : Fragment() {
    /**
     * Nullable because the views can be destroyed while the instance lives on, so every view
     * access uses ?. and becomes a no-op after onDestroyView.
     */
    private var binding: FragmentPlayerBarBinding? = null

    private val observer = PlaybackStateObserver()
    /**
     * Cache of what the views currently show, used by playbackStateChanged to skip redundant
     * updates; -1 for the file means no track is shown.
     */
    private var lastPlaybackState: EPlaybackState = EPlaybackState.Idle
    private var lastPlayingFile = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this object and its cached fields across configuration changes while the views
        // themselves are recreated.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayerBarBinding.inflate(inflater, container, false)
        binding?.let {
            it.root.setOnClickListener {
                // The as? cast makes the tap do nothing when the host activity is not
                // MainActivity.
                getActivity()?.let { activity ->
                    (activity as? MainActivity)?.showPlayingNow()
                }

            }
            it.imageButtonPlay.setOnClickListener {
                val playbackManager = JRemoteApplication.applicationContext().playbackManager
                // Decides from the live state at click time, not from lastPlaybackState; a null
                // playerControl turns the tap into a no-op.
                if(playbackManager.playbackState.state == EPlaybackState.Playing) playbackManager.playerControl?.pause()
                else playbackManager.playerControl?.play()
            }
            it.imageButtonNext.setOnClickListener { JRemoteApplication.applicationContext().playbackManager.playerControl?.next() }
        }
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        JRemoteApplication.applicationContext().playbackManager.playbackState.addObserver(observer)
        // force is true because the cache can still match the current state and track after a
        // restart with freshly inflated views, which would otherwise stay empty.
        playbackStateChanged(JRemoteApplication.applicationContext().playbackManager.playbackState, true)
    }

    override fun onStop() {
        super.onStop()
        JRemoteApplication.applicationContext().playbackManager.playbackState.deleteObserver(observer)
    }

    override fun onDestroyView() {
        // The retained fragment lets go of the old views.
        binding = null
        super.onDestroyView()
    }

    inner class PlaybackStateObserver : Observer {
        override fun update(o: Observable?, arg: Any?) {
            if(o is PlaybackState) {
                playbackStateChanged(o, false)
            }
        }
    }

    private fun playbackStateChanged(state: PlaybackState, force: Boolean) {
        // Only the play button icon depends on this comparison; track details are handled
        // separately below.
        if(lastPlaybackState != state.state || force) {
            if (state.state == EPlaybackState.Playing) binding?.imageButtonPlay?.setImageResource(R.drawable.control_small_pause)
            else binding?.imageButtonPlay?.setImageResource(R.drawable.control_small_play)
            lastPlaybackState = state.state
        }

        // Runs for a new track id, or for any track when forced; the early return after it avoids
        // a second cover fetch.
        if(state.track != null && (lastPlayingFile != state.track!!.id || force)) {
            binding?.textViewTrackname?.text = state.track?.name
            binding?.textViewTrackname?.visibility = View.VISIBLE

            val artist = state.track?.artist
            var text: String? = null
            // Example: artist "A" and album "B" give "A  - B"; artist "A" with no album gives "A";
            // otherwise the album is used, and null or empty text hides the view.
            if(!artist.isNullOrEmpty() && !state.track?.album.isNullOrEmpty()) text = "${state.track?.artist}  - ${state.track?.album}"
            else if(!artist.isNullOrEmpty()) text = state.track?.artist
            else text = state.track?.album

            binding?.textViewAlbum?.visibility = if(text.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding?.textViewAlbum?.text = text

            lastPlayingFile = state.track?.id ?: -1
            fetchCoverImage(lastPlayingFile)
            return
        }
        else if(state.track == null) {
            binding?.textViewTrackname?.visibility = View.GONE
            binding?.textViewAlbum?.text = "Nothing currently playing"
            lastPlayingFile = -1
        }
        // Reached when the track is unchanged and not forced, or when there is no track; the
        // cached id of -1 then yields the placeholder.
        fetchCoverImage(lastPlayingFile)
    }

    private fun fetchCoverImage(fileId: Int) {
        // The thumbnail is requested at the bar's pixel height so it matches the cover view.
        val height = requireActivity().resources.getDimensionPixelSize(R.dimen.playerbar_height)
        val thumbUrl = PathManager.getInstance().getTrackThumbUrl(fileId, height, "ffffff")
        val placeholder = if(JRemoteApplication.applicationContext().themeHelper.theme == AppTheme.Light) R.drawable.placeholder_gallery_audio else R.drawable.placeholder_gallery_audio_dark
        // Ids of zero or below, including the -1 marker, show the theme-matched placeholder
        // without a load; dontAnimate stops Glide cross-fading on every refresh of the same cover.
        if(fileId <= 0) binding?.imageViewCover?.setImageResource(placeholder)
        else binding?.let { Glide.with(it.root.context).load(thumbUrl).fitCenter().placeholder(placeholder).dontAnimate().into(it.imageViewCover) }
    }
}
