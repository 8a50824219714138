/*
 * Hosts the full now-playing screen: a dark-themed layout with a two-page pager for controls and
 * playlist, a rating bar and a blurred cover image. While started, one observer listens to both
 * the playback state and its cover-art handler and dispatches on the type of the Observable it
 * receives. onStart registers it and pulls the current values once. onStop unregisters it and
 * resets the cached track id. The options menu replaces any existing items and can clear the
 * playlist.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.FragmentPlayingnowBinding
import com.quavavex.jremote.playback.CoverArtHandler
import com.quavavex.jremote.playback.PlaybackState
import java.util.Observable
import java.util.Observer

class PlayingNowFragment : BaseFragment() {
    private val observer = PlaybackStateObserver()
    private var lastPlayingFile = -1

    /**
     * Set in onCreateView, which the fragment lifecycle runs before onStart, so the observer
     * callbacks always find it initialized.
     */
    private lateinit var dataBinding: FragmentPlayingnowBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Wrapping the inflater in a dark theme makes this screen's views dark regardless of the
        // app's current theme.
        val darkInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme_Dark))

        dataBinding = FragmentPlayingnowBinding.inflate(darkInflater, container, false)

        val pager: ViewPager = dataBinding.viewpager
        // Pages are nested fragments, so they must live in the child fragment manager rather than
        // the activity's.
        pager.adapter = PlayingNowPagerAdapter(childFragmentManager)

        return dataBinding.root
    }

    override fun getFragmentToolbarAlpha(): Int = 0

    override fun getFragmentToolbarClickThrough(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by the activity or other fragments, leaving only this
        // screen's menu.
        menu.clear()
        inflater.inflate(R.menu.playingnow, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.menu_clear -> JRemoteApplication.applicationContext().playbackManager.playlistControl?.clearPlaylist()
            R.id.menu_reload -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        JRemoteApplication.applicationContext().playbackManager.playbackState.addObserver(observer)
        JRemoteApplication.applicationContext().playbackManager.playbackState.coverArt.addObserver(observer)
        playbackStateChanged(JRemoteApplication.applicationContext().playbackManager.playbackState)
        coverArtChanged(JRemoteApplication.applicationContext().playbackManager.playbackState.coverArt)
    }

    override fun onStop() {
        super.onStop()
        JRemoteApplication.applicationContext().playbackManager.playbackState.deleteObserver(observer)
        JRemoteApplication.applicationContext().playbackManager.playbackState.coverArt.deleteObserver(observer)
        // Resetting the cache makes the next onStart reapply the rating even when the same track
        // is still playing.
        lastPlayingFile = -1
    }

    inner class PlaybackStateObserver : Observer {
        override fun update(o: Observable?, arg: Any?) {
            if(o is PlaybackState) {
                playbackStateChanged(o)
            }
            else if(o is CoverArtHandler) {
                coverArtChanged(o)
            }
        }
    }

    private fun playbackStateChanged(state: PlaybackState) {
        // The rating is read only when the track id differs from the cached one, so a rating
        // change on the same track shows after the next restart.
        if(state.track != null && lastPlayingFile != state.track!!.id) {
            dataBinding.playingNowTitle.visibility = View.GONE
            dataBinding.ratingBarLayout.visibility = View.VISIBLE
            // A missing rating shows as zero stars.
            dataBinding.ratingBar.rating = state.track?.rating?.toFloat() ?: 0f
            lastPlayingFile = state.track?.id ?: -1
        }
        else if(state.track == null) {
            dataBinding.playingNowTitle.visibility = View.VISIBLE
            dataBinding.ratingBarLayout.visibility = View.GONE
            lastPlayingFile = -1
        }
    }

    private fun coverArtChanged(coverArtHandler: CoverArtHandler) {
        val bmp = coverArtHandler.blurredCover
        // A null blurred cover keeps the current image while a track is playing; with no track the
        // null bitmap clears the image.
        if(bmp != null || JRemoteApplication.applicationContext().playbackManager.playbackState.track == null) {
            dataBinding.imageViewCover.setImageBitmap(bmp)
        }
    }

    /**
     * With this behavior only the visible page reaches RESUMED, while the other stays at STARTED.
     */
    class PlayingNowPagerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Position 0 is the controls page and every other position, here only 1, is the
            // playlist.
            if(position == 0) return PlayingNowControlsFragment()
            return PlayingNowPlaylistFragment()
        }

        override fun getCount(): Int = 2
    }
}
