/*
 * Shows the tracks of one navigation entry in a RecyclerView that switches between line,
 * multi-line and grid layouts, and plays them through the application's playback manager. Track
 * data flows from the tracks LiveData of BrowseTrackListViewModel into updateView, which stores it
 * in trackList, reapplies any active search filter, restores the saved view mode and rebuilds the
 * adapter through bindAdapter. The inner Handler receives item, context, play and shuffle clicks
 * and reads the same trackList and filteredList that the adapters are built from. Vertical
 * scrolling fades the toolbar background and title in through updateScroll. Context-dialog choices
 * may request play-doctor track lists from separate view models, and each result is played once.
 */
package com.quavavex.jremote.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.BaseActivity
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.adapter.BaseViewAdapter
import com.quavavex.jremote.adapter.TrackAdapterBase
import com.quavavex.jremote.adapter.TrackGridAdapter
import com.quavavex.jremote.adapter.TrackLineAdapter
import com.quavavex.jremote.adapter.TrackMultilineAdapter
import com.quavavex.jremote.adapter.model.NavItem
import com.quavavex.jremote.databinding.FragmentTrackListBinding
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.util.PlayMode
import com.quavavex.jremote.util.PlayModeUtil
import com.quavavex.jremote.util.custom.AlphaForegroundColorSpan
import com.quavavex.jremote.util.net.model.FileListMPL
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackList
import com.quavavex.jremote.view.DialogPlayModeSelection
import com.quavavex.jremote.view.ListViewMode
import com.quavavex.jremote.viewmodel.BrowseTrackListViewModel
import com.quavavex.jremote.viewmodel.PlayDoctorViewModel
import java.util.Locale

class TrackListFragment : BaseNavigationFragment() {

    /**
     * The navigation arguments supply the nav item that gives this screen its id, name,
     * viewSchemeID and viewPath.
     */
    private val args: TrackListFragmentArgs by navArgs()

    private lateinit var trackListViewModel: BrowseTrackListViewModel
    /**
     * Both play-doctor view models are created only when a context-dialog option asks for them, so
     * they stay null until then.
     */
    private var playDoctorViewModel: PlayDoctorViewModel? = null
    private var trackListViewModelPlayDoctor: BrowseTrackListViewModel? = null
    private lateinit var trackListLoadingSpinner: View
    /**
     * True only while the first load is still pending and no tracks are known yet; every adapter
     * built afterwards receives it.
     */
    private var trackListLoading: Boolean = false

    /**
     * The key includes both viewId and playDoctor, so the normal list and the play-doctor list for
     * the same view get separate instances in this fragment's store. For example, id 7 yields keys
     * ending in ":7:false" and ":7:true".
     */
    private fun getTrackListViewModel(viewId: Int, playDoctor: Boolean): BrowseTrackListViewModel {
        val factory =
            InjectorUtils.provideBrowseTrackListViewModelFactory(requireActivity(), viewId, playDoctor)
        return ViewModelProviders.of(this, factory)["com.quavavex.jremote.viewmodel.BrowseTrackListViewModel:$viewId:$playDoctor", BrowseTrackListViewModel::class.java]
    }

    /**
     * Keyed by file id, so each track asked for gets its own play-doctor view model.
     */
    private fun getPlayDoctorViewModel(fileKey: Int): PlayDoctorViewModel {
        val factory = InjectorUtils.providePlayDoctorViewModelFactory(requireActivity(), fileKey)
        return ViewModelProviders.of(this, factory)["com.quavavex.jremote.viewmodel.PlayDoctorViewModel:$fileKey", PlayDoctorViewModel::class.java]
    }

    private var contentType = NavItem.NavItemType.Custom

    /**
     * Returns the alpha that updateScroll last applied.
     */
    override fun getFragmentToolbarAlpha(): Int = toolbarAlpha

    override fun getViewPath(): String? = null

    override fun isBrowseView(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentType = args.nav.contentType
    }

    /**
     * The order of steps matters: recyclerView and the spinner are assigned and customTitleSpan is
     * initialized before updateView or updateScroll read them, and the lateinit span would throw
     * if it were used earlier.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val binding = FragmentTrackListBinding.inflate(inflater, container, false)

        recyclerView = binding.trackListRecyclerView
        recyclerView?.addOnScrollListener(onScrollListener)
        trackListLoadingSpinner = binding.trackListLoading

        // Header height in pixels; together with the toolbar height it bounds the zone in which
        // the toolbar fades.
        flexibleHeight = resources.getDimensionPixelOffset(R.dimen.trackview_header_height)

        customTitleSpan = SpannableString(args.nav.name)
        setFragmentTitle(args.nav.name)
        createViewModel()
        // The first render passes loading=true, so the spinner shows while the view model has no
        // tracks yet; later observer calls pass false and hide it.
        updateView(true)

        println("Track List Fragment for ViewId ${args.nav.id}")
        return binding.root
    }

    override fun createViewModel() {
        trackListViewModel = getTrackListViewModel(args.nav.id, false)
        // The observer is tied to the view lifecycle, so it stops with the view, and each emission
        // rebuilds the screen.
        trackListViewModel.tracks.observe(viewLifecycleOwner, Observer{
            updateView()
        })
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the toolbar and title alpha for the current scroll offset when the fragment
        // resumes.
        updateScroll()
    }

    private val onScrollListener = OnScrollListener()

    /**
     * Contains the current alpha the top toolbar is drawn in. this helps prevent redundant alpha adjustment
     */
    private var toolbarAlpha: Int = 0

    private var flexibleHeight: Int = 0

    /**
     * we use a custom title and alpha on the toolbar to transition from wallpaper to solid color in scroll
     */
    private lateinit var customTitleSpan: SpannableString

    /**
     * Span which allows alpha adjustment of the title (which normally is locked to the toolbar)
     */
    private var alphaForegroundColorSpan = AlphaForegroundColorSpan(Color.WHITE)

    /**
     * Alpha grows linearly with the scroll offset across flexibleRange. For example, with
     * flexibleHeight 400 and a toolbar of 150, the range is 250, and an offset of 125 gives 0.5 ×
     * 255 = 127. Past the range, or once the first visible item is beyond 0, the alpha is pinned
     * to 255.
     */
    private fun updateScroll() {

        // GridLayoutManager extends LinearLayoutManager, so this cast works in all three view
        // modes; a missing layout manager yields NO_POSITION (-1), which still counts as being at
        // the top.
        val firstVisibleItem = (currentLayoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val recyclerViewScroll = recyclerView?.computeVerticalScrollOffset() ?: 0

        //we scroll from no height to the top bound of the flexible zone in pixels
        val flexibleRange = flexibleHeight - getToolbarHeight()

        if(firstVisibleItem <= 0 && recyclerViewScroll <= flexibleRange) {
            //we are still in the flexible zone
            val scrollPercent = recyclerViewScroll.toFloat() / flexibleRange
            // coerceIn keeps the value inside 0..255 even if the offset ratio falls outside 0..1.
            val alpha = (scrollPercent * 255).toInt().coerceIn(0, 255)

            toolbarAlpha = alpha
            toolbarBackground?.alpha = alpha
            setTitleAlpha(alpha)
        } else if(toolbarAlpha != 255) {
            //we are outside the flexible zone and we have not already set our alpha to 255
            //this will make sure after a fling, the alpha is correct. solid if scrolling forward, transparent if at top.
            toolbarBackground?.alpha = 255
            // Recording 255 makes the else-if guard skip redundant updates on later scroll events
            // past the zone.
            toolbarAlpha = 255
            setTitleAlpha(255)
        } //else... no need to change alpha since it is 255
    }

    /**
     * The same span object is re-set across the whole title with the new alpha, and the title is
     * then reassigned so the action bar redraws it.
     */
    private fun setTitleAlpha(alpha: Int) {
        alphaForegroundColorSpan.alpha = alpha
        customTitleSpan.setSpan(alphaForegroundColorSpan, 0, customTitleSpan.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        actionBar?.title = customTitleSpan
    }

    /**
     * Resolves item ids against the full trackList, but the bulk actions play filteredList
     * whenever a search is active.
     */
    inner class Handler : TrackAdapterBase.Handler {
        override fun onItemClick(itemID: Int) {
            // The default play mode is read at click time, so a change made in the menu applies to
            // the next click.
            val playMode = PlayModeUtil.defaultPlayMode

            val selectedTrack = trackList?.tracks?.firstOrNull { it.id == itemID }
            when (playMode) {
                // Bulk modes hand over the whole visible list together with the clicked track's
                // index; indexOf returns -1 when the track is null or not in that list.
                PlayMode.PlayAllNow,
                PlayMode.PlayAllNext,
                PlayMode.AddAllToPlayList -> {
                    ( filteredList ?: trackList?.tracks )?.let {
                        JRemoteApplication.applicationContext().playbackManager.play(
                            requireActivity() as BaseActivity,
                            it,
                            playMode,
                            it.indexOf(selectedTrack))
                    }
                }
                else -> {
                    // The other modes play only the clicked track, and nothing happens if no track
                    // has that id.
                    selectedTrack?.let {
                        JRemoteApplication.applicationContext().playbackManager.play(
                            requireActivity() as BaseActivity,
                            it,
                            playMode)
                    }
                }
            }
        }

        override fun onContextClick(itemID: Int) {
            trackList?.tracks?.firstOrNull { it.id == itemID }?.let {
                // A track without a name is passed to the dialog as an empty string.
                showPlayModeContextDialog(it.id, it.name ?: "")
            }
        }

        /**
         * Play and shuffle act on the search results when a filter is active, otherwise on all
         * tracks.
         */
        override fun onPlayClick() {
            ( filteredList ?: trackList?.tracks )?.let {
                JRemoteApplication.applicationContext().playbackManager.play(
                    requireActivity() as BaseActivity,
                    it,
                    PlayMode.PlayAllNow)
            }
        }

        override fun onShuffleClick() {
            ( filteredList ?: trackList?.tracks )?.let {
                JRemoteApplication.applicationContext().playbackManager.play(
                    requireActivity() as BaseActivity,
                    it,
                    PlayMode.ShufflePlayAll)
            }
        }
    }

    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Events with dy == 0 cannot change the vertical offset, so the alpha is not
            // recomputed for them.
            if(dy != 0) {
                updateScroll()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //hide all menus
        menu.clear()
        inflater.inflate(R.menu.tracklist, menu)
        super.onCreateOptionsMenu(menu, inflater)

        val playMode = PlayModeUtil.defaultPlayMode
        PlayModeUtil.setMenuIconFromPlayMode(playMode, menu)
        setMenuViewModeIcon()

        val searchItem = menu.findItem(R.id.action_search)
        // Built with the action bar's themed context so the search field matches the toolbar; the
        // !! throws if the activity has no support action bar.
        val searchView = SearchView((activity as MainActivity).supportActionBar!!.themedContext)
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        searchItem.actionView = searchView

        // Both submit and every text change filter locally; returning false leaves the
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                performLocalSearch(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                performLocalSearch(newText)
                return false
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Items in the play-mode group store the new default mode and update the menu icon; all
        // items are still passed to the base class.
        if (item.groupId == R.id.group_playmode) {
            val playMode = PlayModeUtil.setPlayModePreferenceFromMenuId(item)
            menu?.let { PlayModeUtil.setMenuIconFromPlayMode(playMode, it) }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Metadata opens a detail screen and returns, the play-doctor modes fetch a track list
     * asynchronously and play it, and every other mode plays the single selected track.
     */
    override fun onContextPlayModeOptionSelected(mode: DialogPlayModeSelection) {
        var liveData: LiveData<TrackList>? = null
        val selectedTrack = trackList?.tracks?.firstOrNull { it.id == mode.itemID }

        when (mode.mode) {
            PlayMode.Metadata -> {
                selectedTrack?.let { (activity as MainActivity).showMetadataFragment(it) }
                return
            }
            PlayMode.PlaydoctorAll,
                PlayMode.PlaydoctorSingle -> {
                    if (mode.mode == PlayMode.PlaydoctorAll) {
                        // PlaydoctorAll uses a second track-list view model for the same nav id
                        // with playDoctor=true.
                        trackListViewModelPlayDoctor = getTrackListViewModel(args.nav.id, true)
                        liveData = trackListViewModelPlayDoctor?.tracks
                    } else {
                        selectedTrack?.let {
                            playDoctorViewModel = getPlayDoctorViewModel(it.id)
                        }
                        liveData = playDoctorViewModel?.tracks
                    }

                    // After the first emission all of this owner's observers on that LiveData are
                    // removed, so the result is played at most once; an empty list is not played
                    // but still ends the subscription.
                    liveData?.let { trackLiveData ->
                        trackLiveData.observe(viewLifecycleOwner,
                            object : Observer<TrackList> {
                            override fun onChanged(list: TrackList) {
                                if (list.tracks.isNotEmpty()) {
                                    JRemoteApplication.applicationContext().playbackManager.play(
                                        requireActivity() as BaseActivity,
                                        list.tracks,
                                        mode.mode)
                                }
                                // the play doctor result is only played once
                                trackLiveData.removeObservers(viewLifecycleOwner)
                            }
                        })
                    }
                }
            else -> {
                selectedTrack?.let {
                    JRemoteApplication.applicationContext().playbackManager.play(
                        requireActivity() as BaseActivity,
                        it,
                        mode.mode)
                }
            }
        }
    }

    /**
     * A null filteredList means no search is active; a non-null list may be empty when nothing
     * matches.
     */
    private var filteredList: List<TrackItem>? = null
    private var filterTerm: String? = null
    private var trackList: TrackList? = null

    /**
     * Matching is a case-insensitive substring test on the track name, and tracks without a name
     * never match. For example, "ab" matches "Cab Ride". A blank term clears the filter and hands
     * null to the adapter.
     */
    private fun performLocalSearch(searchTerm: String?) {
        if(searchTerm.isNullOrBlank()) {
            filterTerm = null
            filteredList = null
            (currentAdapter as? TrackAdapterBase<*>)?.setTrackList(null)
            return
        }

        val lowerSearchTerm = searchTerm.lowercase(Locale.getDefault())
        filteredList = trackList?.tracks?.filter {
            it.name?.lowercase(Locale.getDefault())?.contains(lowerSearchTerm)
                ?: false
        }
        filterTerm = searchTerm
        // The view jumps to the top so the filtered results are shown from their start.
        recyclerView?.scrollToPosition(0)
        (currentAdapter as? TrackAdapterBase<*>)?.setTrackList(filteredList)
    }

    override fun getAdapterForViewMode(mode: ListViewMode): BaseViewAdapter? {
        // Returns no adapter until trackList is set; updateView always sets it before calling
        // bindAdapter.
        val data = trackList ?: return null
        val viewMode = currentViewMode
        val navItem = args.nav
        // The adapter class is chosen by currentViewMode, and each adapter gets the full list, the
        // filter result, the handler and the loading flag.
        return when(viewMode) {
            ListViewMode.List -> {
                TrackLineAdapter(navItem, data, filteredList, Handler(), trackListLoading)
            }
            ListViewMode.ImageList -> {
                TrackMultilineAdapter(navItem, data, filteredList, Handler(), trackListLoading)
            }
            ListViewMode.Gallery -> {
                TrackGridAdapter(navItem, data, filteredList, Handler(), trackListLoading)
            }
        }
    }

    override fun getLayoutManagerForViewMode(mode: ListViewMode): RecyclerView.LayoutManager {
        return if (mode == ListViewMode.Gallery) {
            // Gallery mode lays the tracks out in three columns; the other modes use a single
            // vertical list.
            GridLayoutManager(requireActivity(), 3)
        } else {
            LinearLayoutManager(requireActivity())
        }
    }


    override fun onViewModeChanged() {
        bindAdapter()

        val repository = InjectorUtils.getViewStateRepository(requireContext())
        // Saves the chosen mode under the view scheme id (0 when absent) and view path, the same
        // key that updateView reads back.
        repository.saveTrackListViewMode(
            args.nav.viewSchemeID ?: 0,
            args.nav.viewPath,
            currentViewMode)
    }

    override fun onAdapterSet(adapter: RecyclerView.Adapter<*>) {
        super.onAdapterSet(adapter)
        // Swapping the adapter can change the scroll offset, so the toolbar alpha is recomputed.
        updateScroll()
    }

    private fun updateView(loading: Boolean = false) {
        // A missing value is replaced with an empty TrackList, so the adapter getter always has
        // data after this line.
        trackList = trackListViewModel.tracks.value ?: TrackList(FileListMPL())

        // Reapplies an active search to the newly arrived tracks so the filter survives data
        // updates.
        if(filterTerm.isNullOrBlank().not()) {
            performLocalSearch(filterTerm)
        }

        trackListLoading = loading && trackList?.tracks.isNullOrEmpty()

        val newVisibility = when (trackListLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        trackListLoadingSpinner.visibility = newVisibility

        val repository = InjectorUtils.getViewStateRepository(requireContext())
        // A stored mode for this scheme and path takes precedence over the list's
        // preferredViewMode, and the global default is the last fallback.
        setViewMode(repository.getTrackListViewMode(args.nav.viewSchemeID ?: 0, args.nav.viewPath, trackList?.preferredViewMode ?: ListViewMode.defaultViewMode))

        bindAdapter()
    }
}
