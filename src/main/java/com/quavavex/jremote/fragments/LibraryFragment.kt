/*
 * Shows the child entries of one library view node as a list or a three-column grid, with a local
 * name filter, navigation into children and play-mode actions. onCreate reads the navigation
 * arguments and onCreateView applies the saved view mode before observing the node's view model.
 * Each data change runs updateView, which turns the entries into LibraryViewItems, reapplies any
 * active filter and rebinds the adapter. Item clicks load the clicked item's children and then
 * open either a track list or another instance of this fragment. Context clicks open a play-mode
 * dialog, and the chosen mode loads that item's tracks and starts playback.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.BaseActivity
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.adapter.BaseViewAdapter
import com.quavavex.jremote.adapter.LibraryGridViewAdapter
import com.quavavex.jremote.adapter.LibraryListViewAdapter
import com.quavavex.jremote.adapter.LibraryViewAdapterBase
import com.quavavex.jremote.adapter.model.LibraryViewItem
import com.quavavex.jremote.adapter.model.NavItem
import com.quavavex.jremote.databinding.FragmentLibraryBinding
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.util.PlayMode
import com.quavavex.jremote.util.net.model.BrowseChildren
import com.quavavex.jremote.view.DialogPlayModeSelection
import com.quavavex.jremote.view.ListViewMode
import com.quavavex.jremote.view.NavLocation
import com.quavavex.jremote.viewmodel.BrowseTrackListViewModel
import com.quavavex.jremote.viewmodel.LibraryViewViewModel
import java.util.Locale

open class LibraryFragment : BaseNavigationFragment() {
    /**
     * Holds the view model of the last clicked item so its one-shot observer can remove itself
     * once it has fired.
     */
    internal var libraryViewModelOnClick: LibraryViewViewModel? = null
    private lateinit var libraryViewModel: LibraryViewViewModel
    private var trackListViewModelOnClick: BrowseTrackListViewModel? = null
    private val args: LibraryFragmentArgs by navArgs()

    /**
     * Stays null until the first data arrives, and until then getAdapterForViewMode returns no
     * adapter.
     */
    internal var itemList: List<LibraryViewItem>? = null
    /**
     * Non-null only while a non-blank filterTerm is active; filterTerm is kept so updateView can
     * reapply the filter to new data.
     */
    private var filteredList: List<LibraryViewItem>? = null
    private var filterTerm: String? = null

    internal var contentType = NavItem.NavItemType.Custom
    private var viewId: Int = 0
    private var viewName: String = ""
    private var viewPath: String = ""
    /**
     * Together with viewPath, this is the key under which the chosen view mode is saved and
     * restored.
     */
    private var viewSchemeID: Int = 0

    override fun getViewPath(): String? = null

    override fun isBrowseView(): Boolean {
        return true
    }

    /**
     * These values must be set before onCreateView, which uses them for the title, the saved view
     * mode and the view model. A missing scheme ID becomes 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentType = args.nav.contentType
        viewId = args.nav.id
        viewName = args.nav.name
        viewPath = args.nav.viewPath
        viewSchemeID = args.nav.viewSchemeID ?: 0
    }

    override fun onContextPlayModeOptionSelected(mode: DialogPlayModeSelection) {
        // The view model is keyed by item ID and by the play-doctor flag, so the two play-doctor
        // modes get a separate track list from the other modes.
        trackListViewModelOnClick = getTrackListViewModel(
            mode.itemID,
            mode.mode == PlayMode.PlaydoctorAll || mode.mode == PlayMode.PlaydoctorSingle
        )

        trackListViewModelOnClick?.tracks?.observe(viewLifecycleOwner,
            Observer {
                if (it.tracks.isNotEmpty()) {

                    JRemoteApplication.applicationContext().playbackManager.play(
                        requireActivity() as BaseActivity,
                        it.tracks, mode.mode
                    )
                }

                // All observers are removed after the first emission, so one dialog choice
                // triggers at most one playback. If the track list is empty, nothing plays.
                trackListViewModelOnClick?.tracks?.removeObservers(viewLifecycleOwner)
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true)

        val binding = FragmentLibraryBinding.inflate(inflater, container, false)
        recyclerView = binding.libraryRecyclerView

        setViewMode(
            InjectorUtils.getViewStateRepository(requireContext())
                .getBrowseListViewMode(viewSchemeID, viewPath)
        )

        setFragmentTitle(viewName)
        createViewModel()
        println("Library Fragment for ViewId $viewId")

        return binding.root
    }

    /**
     * Every change to the node's children, including a refresh, rebuilds the list through
     * updateView.
     */
    override fun createViewModel() {
        libraryViewModel = getLibraryViewModel(viewId)
        libraryViewModel.viewChildren.observe(viewLifecycleOwner,
            object : Observer<BrowseChildren> {
                override fun onChanged(children: BrowseChildren?) {
                    updateView()
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items already in the menu from showing alongside the browse menu.
        menu.clear()
        inflater.inflate(R.menu.browse, menu)
        super.onCreateOptionsMenu(menu, inflater)

        setMenuViewModeIcon()

        val searchItem = menu.findItem(R.id.action_search)
        val actionBar = (activity as MainActivity).supportActionBar!!

        val context = actionBar.themedContext
        // The action bar's themed context makes the SearchView match the action bar's styling.
        val searchView = SearchView(context)
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        searchItem.actionView = searchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(searchTerm: String): Boolean {
                performLocalSearch(searchTerm)
                return false
            }

            // Filtering also runs on every text change, so the list narrows as the user types.
            // Returning false leaves the default handling in place.
            override fun onQueryTextChange(searchTerm: String): Boolean {
                performLocalSearch(searchTerm)
                return false
            }
        })
    }

    override fun onAdapterSet(adapter: RecyclerView.Adapter<*>) {}

    /**
     * The filtered list takes precedence over the full list, so a rebuilt adapter keeps the active
     * filter.
     */
    override fun getAdapterForViewMode(viewMode: ListViewMode): BaseViewAdapter? {
        return if (itemList != null) {
            if (viewMode == ListViewMode.Gallery) {
                LibraryGridViewAdapter(
                    viewId,
                    contentType,
                    filteredList ?: itemList!!,
                    Handler(),
                    args.nav.viewPath
                )
            } else {
                LibraryListViewAdapter(
                    viewId,
                    contentType,
                    filteredList ?: itemList!!,
                    Handler(),
                    args.nav.viewPath
                )
            }
        } else null
    }

    override fun getLayoutManagerForViewMode(viewMode: ListViewMode): RecyclerView.LayoutManager {
        return if (viewMode == ListViewMode.Gallery) {
            // The gallery layout uses three columns.
            GridLayoutManager(requireActivity(), 3)
        } else {
            LinearLayoutManager(requireActivity())
        }
    }

    /**
     * The adapter is rebound for the new mode, and the mode is then stored for this scheme ID and
     * path.
     */
    override fun onViewModeChanged() {
        bindAdapter()
        InjectorUtils.getViewStateRepository(requireContext())
            .saveBrowseListViewMode(viewSchemeID, viewPath, currentViewMode)
    }

    private fun performLocalSearch(searchTerm: String?) {
        // A null or blank term clears the filter and puts the full list back into the existing
        // adapter without rebuilding it.
        if (searchTerm == null || searchTerm.isBlank()) {
            filterTerm = null
            filteredList = null
            val adapter = currentAdapter as? LibraryViewAdapterBase<*>
            itemList?.let { adapter?.setDataContent(it) }
        } else {
            // Both sides are lowercased with the default locale, so the match is a
            // case-insensitive substring test. For example, the term "rock" matches "Classic
            // Rock".
            val term = searchTerm.lowercase(Locale.getDefault())

            filteredList = itemList?.filter {
                it.name.lowercase(Locale.getDefault()).contains(term)
            }
            filterTerm = searchTerm

            recyclerView?.scrollToPosition(0)
            val adapter = currentAdapter as? LibraryViewAdapterBase<*>
            filteredList?.let { adapter?.setDataContent(it) }
        }
    }

    /**
     * Returns early if the view model has no value yet.
     */
    private fun updateView() {
        val data = libraryViewModel.viewChildren.value ?: return

        val list = ArrayList<LibraryViewItem>()
        data.entries?.forEach {
            // Entries without an ID or a name are skipped.
            if (it.id == null || it.name == null) return@forEach

            // Type 2 entries carry their scheme ID, type 3 entries carry their playlist ID, and
            // other types carry null. For example, a type 3 entry with playlistID 42 becomes
            // LibraryViewItem(id, name, 42).
            val defaultSchemeID = if (it.type == 2) {
                it.schemeID
            } else if (it.type == 3) {
                it.playlistID
            } else {
                null
            }

            list.add(
                LibraryViewItem(
                    it.id!!,
                    it.name!!,
                    defaultSchemeID
                )
            )
        }
        itemList = list

        // The filter is reapplied before bindAdapter, so the new adapter is built from the
        // filtered list.
        if (!filterTerm.isNullOrBlank()) {
            performLocalSearch(filterTerm)
        }

        bindAdapter()
    }

    /**
     * Receives click callbacks from the grid and list adapters.
     */
    inner class Handler : LibraryViewAdapterBase.Handler {
        override fun onItemClick(itemID: Int) {
            // Loads the clicked item's children first, because whether they are empty decides the
            // destination.
            libraryViewModelOnClick = getLibraryViewModel(itemID)

            libraryViewModelOnClick?.viewChildren?.observe(viewLifecycleOwner,
                object : Observer<BrowseChildren> {
                    override fun onChanged(children: BrowseChildren?) {
                        val item = itemList?.find { it.id == itemID }
                        val name = item?.name ?: ""
                        // The child path appends the item's name, so viewPath "Music/Artists" and
                        // name "Abba" give "Music/Artists/Abba". The scheme ID comes from the
                        // item, or else from this fragment's arguments.
                        val location = NavLocation(
                            itemID, name, contentType,
                            "$viewPath/$name", item?.schemeID ?: args.nav.viewSchemeID
                        )

                        // Navigation happens only while one of the two library destinations is
                        // current, so a result that arrives after the user has left does not
                        // navigate from another screen.
                        if (findNavController().currentDestination?.id == R.id.nav_root_library_fragment ||
                            findNavController().currentDestination?.id == R.id.nav_library_fragment
                        ) {
                            // An item without children is a leaf, so it opens as a track list
                            if (children!!.entries.isNullOrEmpty()) {
                                findNavController().navigate(
                                    LibraryFragmentDirections
                                        .actionLibraryFragmentToTrackListFragment(location)
                                )
                            } else {
                                findNavController().navigate(
                                    LibraryFragmentDirections
                                        .actionLibraryFragmentToSelf(location)
                                )
                            }
                        }

                        // Removing the observers makes each click navigate at most once.
                        libraryViewModelOnClick?.viewChildren?.removeObservers(viewLifecycleOwner)
                    }
                })
        }

        override fun onContextClick(itemID: Int) {
            // An ID that is not in itemList shows no dialog.
            itemList?.find { it.id == itemID }?.also {
                showPlayModeContextDialog(it.id, it.name)
            }
        }

        override fun onRefreshClick() {
            // The observer set up in createViewModel receives the reloaded children and calls
            // updateView.
            libraryViewModel.loadViewChildren()
        }
    }

    private fun getLibraryViewModel(viewId: Int): LibraryViewViewModel {
        val factory = InjectorUtils.provideLibraryViewViewModelFactory(
            requireActivity(), viewId
        )

        // The key includes the view ID, so each node has its own view model in this fragment's
        // store. The factory is used only when no model exists yet for that key.
        return ViewModelProviders.of(
            this, factory
        ).get(
            "com.quavavex.jremote.viewmodel.LibraryViewModel:$viewId",
            LibraryViewViewModel::class.java
        )
    }

    private fun getTrackListViewModel(
        itemID: Int,
        playDoctor: Boolean
    ): BrowseTrackListViewModel {
        val factory = InjectorUtils.provideBrowseTrackListViewModelFactory(
            requireActivity(), itemID, playDoctor
        )

        // The key combines the item ID and the play-doctor flag, matching how
        // onContextPlayModeOptionSelected separates the modes.
        return ViewModelProviders.of(
            this, factory
        ).get(
            "com.quavavex.jremote.viewmodel.BrowseTrackListViewModel:$itemID:$playDoctor",
            BrowseTrackListViewModel::class.java
        )
    }
}
