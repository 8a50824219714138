/*
 * Shows the current playback playlist in a RecyclerView and forwards taps, drags and swipes on its
 * rows to the playlist control. A PlaybackState observer, registered in onStart and removed in
 * onStop, calls updateView. updateView reads the playlist and current track index and pushes them
 * into the adapter only when something has changed. Three header buttons change the thumbnail-mode
 * preference, switch between track-number and playlist-index display, and toggle edit mode, which
 * attaches or detaches the ItemTouchHelper. Each of these buttons then forces a redraw, and
 * onCreateView must run first because the handlers use the lateinit views and helper.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.adapter.PlayingNowPlaylistAdapter
import com.quavavex.jremote.adapter.touch.OnStartDragListener
import com.quavavex.jremote.adapter.touch.PlaylistTouchHelperCallback
import com.quavavex.jremote.databinding.FragmentPlayingnowPlaylistBinding
import com.quavavex.jremote.playback.PlaybackState
import com.quavavex.jremote.util.PreferenceUtil
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.view.PlaylistImageDisplayMode

import java.util.Observable
import java.util.Observer

class PlayingNowPlaylistFragment : Fragment(), OnStartDragListener {

    /**
     * Notifications from anything other than PlaybackState are ignored, and the call does not
     * force a redraw, so only real changes reach the adapter.
     */
    inner class PlaybackStateObserver : Observer {
        override fun update(observable: Observable?, arg: Any?) {
            if (observable is PlaybackState) {
                updateView();
            }
        }
    }

    /**
     * Relays adapter events to the playlist control with indexes unchanged; when playlistControl
     * is null the safe calls make each event do nothing.
     */
    inner class Handler : PlayingNowPlaylistAdapter.Handler {
        override fun onItemClick(index: Int) {
            JRemoteApplication.applicationContext().playbackManager.playlistControl?.playPlaylistTrack(index)
        }

        override fun onItemMoved(from: Int, to: Int) {
            JRemoteApplication.applicationContext().playbackManager.playlistControl?.playlistMoveTrack(from, to)
        }

        override fun onItemDismissed(index: Int) {
            JRemoteApplication.applicationContext().playbackManager.playlistControl?.playlistRemoveTrack(index)
        }
    }

    /**
     * Created with the fragment rather than the view, so the same adapter is reused if the view is
     * recreated; the fragment is passed as the drag listener so rows can ask to start a drag.
     */
    private var playlistAdapter = PlayingNowPlaylistAdapter(Handler(), this)
    private val observer: PlaybackStateObserver = PlaybackStateObserver()
    /**
     * Copy of the list last given to the adapter; null means nothing has been shown yet, which
     * makes the next updateView redraw.
     */
    private var currentPlayList: MutableList<TrackItem>? = null
    /**
     * -1 when the playlist control gives no index.
     */
    private var currentPlayingIndex: Int = -1
    private var editMode: Boolean = false
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var recyclerView: RecyclerView
    private lateinit var playlistLayoutManager: LinearLayoutManager
    lateinit var dataBinding: FragmentPlayingnowPlaylistBinding

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated through a dark-themed clone of the inflater, so it uses the dark
        // theme whatever the activity's theme is.
        val darkInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme_Dark))
        dataBinding = FragmentPlayingnowPlaylistBinding.inflate(darkInflater, container, false)
        recyclerView = dataBinding.playlistRecyclerView

        playlistLayoutManager = LinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(playlistLayoutManager)
        recyclerView.setAdapter(playlistAdapter)

        val callback = PlaylistTouchHelperCallback(playlistAdapter)
        // The helper is only attached in edit mode, so swipe and drag start out disabled.
        itemTouchHelper = ItemTouchHelper(callback)

        // button for playlist image mode
        dataBinding.buttonThumbmode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val contextThemeWrapper = ContextThemeWrapper(requireActivity(), R.style.JStyle_NowPlayingPopup)
                val popup = PopupMenu(contextThemeWrapper, dataBinding.buttonThumbmode)
                popup.menuInflater.inflate(R.menu.playlist_thumb_mode, popup.menu)
                popup.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        // After the preference is saved, the redraw is forced because resolving
                        // Automatic may now give a different thumbnail setting.
                        val thumbMode = PlaylistImageDisplayMode.fromMenuItem(item)
                        PreferenceUtil.playListThumbMode = thumbMode
                        setThumbModeImage()
                        updateView(true)
                        return true
                    }
                })
                popup.show()
            }
        })

        // button to change between tracknr and playlist index
        dataBinding.buttonTracknr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PreferenceUtil.useTrackNrOnPlaylist) {
                    PreferenceUtil.useTrackNrOnPlaylist = false
                    Toast.makeText(requireContext(), R.string.feedback_showplaylistnr, Toast.LENGTH_SHORT).show()
                }
                else {
                    PreferenceUtil.useTrackNrOnPlaylist = true
                    Toast.makeText(requireContext(), R.string.feedback_showtracknr, Toast.LENGTH_SHORT).show()
                }
                setTrackNrImage()
                updateView(true)
            }
        })

        // edit mode, enables swipe and drag of playlist items
        dataBinding.buttonEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                editMode = !editMode
                dataBinding.buttonEdit.isSelected = editMode
                // Passing null to attachToRecyclerView detaches the helper; the forced redraw then
                // hands the new editMode to the adapter.
                if (editMode)
                    itemTouchHelper.attachToRecyclerView(recyclerView)
                else
                    itemTouchHelper.attachToRecyclerView(null)
                updateView(true)
            }
        })

        // Button icons start from the saved preferences.
        setThumbModeImage()
        setTrackNrImage()
        return dataBinding.root
    }

    override fun onStart() {
        super.onStart()
        val remoteControl = JRemoteApplication.applicationContext()
        // Updates arrive only between onStart and onStop; the immediate updateView picks up
        // changes made while the fragment was stopped.
        remoteControl.playbackManager.playbackState.addObserver(observer)
        updateView()
    }

    override fun onStop() {
        super.onStop()
        val remoteControl = JRemoteApplication.applicationContext()
        remoteControl.playbackManager.playbackState.deleteObserver(observer)
    }

    fun setThumbModeImage() {
        when (PreferenceUtil.playListThumbMode) {
            PlaylistImageDisplayMode.Show -> { dataBinding.buttonThumbmode.setImageResource(R.drawable.listmode_image) }
            PlaylistImageDisplayMode.Hide -> { dataBinding.buttonThumbmode.setImageResource(R.drawable.listmode_text) }
            PlaylistImageDisplayMode.Automatic -> { dataBinding.buttonThumbmode.setImageResource(R.drawable.listmode_auto) }
        }
    }

    private fun setTrackNrImage() {
        if (PreferenceUtil.useTrackNrOnPlaylist) {
            dataBinding.buttonTracknr.setImageResource(R.drawable.btn_cdnr)
        }
        else {
            dataBinding.buttonTracknr.setImageResource(R.drawable.btn_playlistnr)
        }
    }

    /**
     * Either list being null counts as different, so a missing playlist always triggers a redraw;
     * otherwise != uses list equality, comparing elements in order.
     */
    private fun isPlaylistDifferent(newList: List<TrackItem>?): Boolean {
        if (newList == null || currentPlayList == null) {
            return true
        }
        return currentPlayList != newList
    }

    fun updateView(forceRedraw: Boolean = false) {
        // Null when there is no playlist control or it returns no playlist.
        val playList = JRemoteApplication.applicationContext().playbackManager.playlistControl?.getPlaylist()

        // Check auto mode
        var thumbMode = PreferenceUtil.playListThumbMode
        // Automatic hides thumbnails only when every track shares the first track's non-empty
        // album: albums [A, A, A] give Hide, [A, B] give Show, and ["", ""] give Show. A null or
        // empty playlist leaves the mode as Automatic, which the adapter gets as noThumb = false.
        if (thumbMode == PlaylistImageDisplayMode.Automatic) {
            if (playList != null && playList.isNotEmpty()) {
                val firstItemAlbum = playList.first().album
                val canDisplayThumbs = firstItemAlbum.isNullOrEmpty() || !playList.all { it.album == firstItemAlbum }
                thumbMode = if (canDisplayThumbs) PlaylistImageDisplayMode.Show else PlaylistImageDisplayMode.Hide
            }
        }

        val currentTrackIndex = JRemoteApplication.applicationContext().playbackManager.playlistControl?.getCurrentTrackIndex() ?: -1
        // A change of playing index alone does not redraw while edit mode is on; a null playlist
        // always redraws, since the stored copy then stays null.
        if (forceRedraw || (currentPlayList == null) || isPlaylistDifferent(playList) || (currentPlayingIndex != currentTrackIndex && !editMode)) {
            // A new list is stored, so the next comparison is against this snapshot and not
            // against the control's own list.
            currentPlayList = playList?.toMutableList()
            currentPlayingIndex = currentTrackIndex
            playlistAdapter.playList = currentPlayList
            playlistAdapter.noThumb = thumbMode == PlaylistImageDisplayMode.Hide
            playlistAdapter.currentlyPlayingIndex = currentTrackIndex
            playlistAdapter.trackNrInPlaylist = PreferenceUtil.useTrackNrOnPlaylist
            playlistAdapter.editMode = editMode
            playlistAdapter.notifyDataSetChanged()
        }
   }

    /**
     * Drag requests from the adapter are honoured only in edit mode, when the helper is attached.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        if (editMode) {
            itemTouchHelper.startDrag(viewHolder)
        }
    }
}
