/*
 * Builds and drives the app's navigation drawer: a list made from the current server's root
 * library entries, followed by fixed Search, separator, Settings and My Servers rows. When the
 * observed server changes, refreshServer swaps in a LibraryViewViewModel keyed by that server's id
 * and observes its children. Each emission goes to updateRootView, which rebuilds the list and may
 * auto-select the first row. Selecting a row navigates through the NavController. The flags
 * mSelectFirstItem and mOpenPlayingNow are set in onCreate, onActivityCreated and the server
 * observer, and are consumed in updateRootView, so the list view must exist before any emission
 * arrives.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.quavavex.jremote.BuildConfig
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.adapter.NavigationDrawerAdapter
import com.quavavex.jremote.adapter.model.NavItem
import com.quavavex.jremote.adapter.model.NavItem.NavItemType
import com.quavavex.jremote.databinding.FragmentNavigationDrawerBinding
import com.quavavex.jremote.playback.ZoneManager
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.util.net.model.BrowseChildren
import com.quavavex.jremote.util.net.model.ZoneInfo
import com.quavavex.jremote.util.sql.DbServer
import com.quavavex.jremote.view.NavLocation
import com.quavavex.jremote.viewmodel.LibraryViewViewModel

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
class NavigationDrawerFragment : Fragment(), DrawerLayout.DrawerListener {
    /**
     * Null until a server with a non-empty fullPath has been observed; refreshServer replaces it
     * for each such server, and onDrawerOpened reads its latest children.
     */
    private var rootViewModel: LibraryViewViewModel? = null

    /**
     * Assigned in onCreateView; selectItem and updateRootView use it, so they depend on the view
     * having been created.
     */
    private lateinit var mDrawerListView: ListView

    /**
     * Index into mNavItemsList, saved under STATE_SELECTED_POSITION and restored in onCreate.
     */
    private var mCurrentSelectedPosition: Int = 0
    /**
     * Requests that the next non-null children list auto-select row 0; it is cleared only after
     * that selection happens.
     */
    private var mSelectFirstItem: Boolean = false
    /**
     * When set, the auto-selection keeps the drawer closed and then navigates to Playing Now.
     */
    private var mOpenPlayingNow: Boolean = false

    /**
     * Mirrors the adapter's data so that selectItem can bounds-check and look up rows; it is empty
     * until the first updateRootView.
     */
    private var mNavItemsList: List<NavItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep this fragment instance across configuration changes.
        retainInstance = true
        // A restored instance keeps its saved row and skips auto-selection, while a fresh one
        // starts at row 0 and auto-selects.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, 0)
            mSelectFirstItem = false
        } else {
            mCurrentSelectedPosition = 0
            mSelectFirstItem = true
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false)
        mDrawerListView = binding.listView
        // Taps pass userInitiated true, so the drawer closes after navigating.
        mDrawerListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> selectItem(position, true) }
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true)

        binding.zoneView.setOnClickListener { (activity as MainActivity).showZones() }

        // Strips a trailing "-api" plus digits, e.g. "2.1-api21" becomes "2.1".
        binding.textViewVersion.text = BuildConfig.VERSION_NAME.replace("-api\\d+$".toRegex(), "")

        // Observe the current zone
        JRemoteApplication.applicationContext().zoneManager.currentZone.observe(viewLifecycleOwner, Observer { zone: ZoneInfo.Zone ->
            binding.textViewZoneName.text = zone.name
            // Local playback gets the device icon, and every other zone gets the generic zone
            // icon.
            if (zone.id == ZoneManager.ZONE_ID_LOCAL_PLAYBACK) {
                binding.imageViewZone.setImageResource(R.drawable.zone_list_device)
            } else {
                binding.imageViewZone.setImageResource(R.drawable.zone_list)
            }
        })

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Listen for drawer events
        (activity as MainActivity).drawerLayout.addDrawerListener(this)
        val currentDestination = (activity as MainActivity).navController.currentDestination
        // If Playing Now is already showing, force auto-selection and return to Playing Now
        // afterwards.
        if (currentDestination != null && currentDestination.id == R.id.nav_playingnow_fragment) {
            mSelectFirstItem = true
            mOpenPlayingNow = true
        }

        // Observe server changes
        JRemoteApplication.applicationContext().observeServer(viewLifecycleOwner, Observer<DbServer?> {
            // A manual server switch resets the drawer to the first entry; other emissions only
            // reload the list.
            if (JRemoteApplication.applicationContext().serverManuallyChanged) {
                mSelectFirstItem = true
            }
            refreshServer()
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onDrawerOpened(drawerView: View) {
        // Builds the list on first open from the view model's current value; a null value still
        // yields the fixed rows, so the list stops being empty.
        if (mNavItemsList.isEmpty()) {
            val children = rootViewModel?.viewChildren?.value
            updateRootView(children)
        }
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    /**
     * Ignores out-of-range positions and separators, then records and checks the row before
     * dispatching on its type; Search and other types only change the checked row. For example,
     * row 0 holding entry id 1 goes to navigateToLibrary with type Audio and its schemeID.
     */
    private fun selectItem(position: Int, userInitiated: Boolean = true) {
        if (position < 0 || position >= mNavItemsList.size) return
        val navItem = mNavItemsList.get(position)
        if (navItem.seperator) return
        mCurrentSelectedPosition = position
        mDrawerListView.setItemChecked(position, true)
        when (navItem.type) {
            NavItemType.Audio -> navigateToLibrary(navItem.itemID, navItem.text, navItem.type, navItem.schemeID)
            NavItemType.Images -> navigateToLibrary(navItem.itemID, navItem.text, navItem.type, navItem.schemeID)
            NavItemType.Video -> navigateToLibrary(navItem.itemID, navItem.text, navItem.type, navItem.schemeID)
            // Playlist and Custom rows pass no schemeID, even when updateRootView stored one.
            NavItemType.Playlist -> navigateToLibrary(navItem.itemID, navItem.text, navItem.type)
            NavItemType.Custom -> navigateToLibrary(navItem.itemID, navItem.text, navItem.type)
            NavItemType.Settings -> findNavController()
                .navigate(R.id.nav_preferences_fragment)
            NavItemType.Servers -> findNavController()
                .navigate(R.id.nav_server_list_fragment)

            NavItemType.Search -> {
            }
            else -> {
            }
        }

        // Close the drawer after a user selection, otherwise open it
        if (userInitiated) {
            (activity as? MainActivity)?.closeDrawer()
        } else {
            (activity as? MainActivity)?.openDrawer()
        }
    }

    /**
     * Pops the current destination inclusively, so the library screen replaces it instead of
     * stacking; with no current destination, default options are used.
     */
    private fun navigateToLibrary(id: Int, name: String, type: NavItemType, schemeID: Int? = null) {
        val currentDestination = findNavController().currentDestination
        var options: NavOptions? = null
        if (currentDestination != null) {
            options = NavOptions.Builder().setPopUpTo(currentDestination.id, true).build()
        }
        findNavController().navigate(R.id.nav_root_library_fragment,
            LibraryFragmentArgs(NavLocation(
                id,
                name,
                type,
                name,
                schemeID
            )
            ).toBundle(), options)
    }

    private fun refreshServer() {
        val server = JRemoteApplication.applicationContext().currentServer
        // Without a usable server, the previous view model and its observer stay in place.
        if (server == null || server.fullPath.isNullOrEmpty()) return
        // Detaches the old server's children first, so a late emission cannot rebuild the list for
        // the wrong server.
        rootViewModel?.viewChildren?.removeObservers(viewLifecycleOwner)
        rootViewModel = null
        val factory: ViewModelProvider.Factory = InjectorUtils.provideLibraryViewViewModelFactory(requireActivity(), -1)
        // The key includes the server id, so each server gets its own view model instance in this
        // fragment's store.
        rootViewModel = ViewModelProviders.of(this, factory).get(
            "com.quavavex.jremote.viewmodel.LibraryViewModel:-1:${server.id}",
            LibraryViewViewModel::class.java
        )
        rootViewModel?.viewChildren?.observe(viewLifecycleOwner, Observer<BrowseChildren?> { children: BrowseChildren? -> updateRootView(children) })
    }

    /**
     * Maps entry ids 1–4 to Audio, Images, Video and Playlist, and any other id to Custom,
     * skipping entries without an id or name. Entry type 2 carries schemeID and type 3 carries
     * playlistID. For example, entries [id 1, type 2, scheme 7] and [id 9, type 3, playlist 4]
     * produce Audio(7), Custom(4), Search, separator, Settings and My Servers: six rows.
     */
    private fun updateRootView(children: BrowseChildren?) {
        val navItems: MutableList<NavItem> = ArrayList()
        val entries = children?.entries
        if (entries != null) {
            for (entry in entries) {
                if (entry.id == null || entry.name == null) continue
                val navType: NavItemType
                val iconResource: Int
                when (entry.id){
                    1 -> {navType = NavItemType.Audio
                        iconResource = R.drawable.drawer_audio}
                    2 -> {navType = NavItemType.Images
                        iconResource = R.drawable.drawer_images}
                    3 -> {navType = NavItemType.Video
                        iconResource = R.drawable.drawer_movie}
                    4 -> {navType = NavItemType.Playlist
                        iconResource = R.drawable.drawer_playlist}
                    else -> {navType = NavItemType.Custom
                        iconResource = R.drawable.drawer_custom}
                }

                var schemeID: Int? = null
                if (entry.type != null && entry.type == 2) {
                    schemeID = entry.schemeID
                } else if (entry.type != null && entry.type == 3) {
                    schemeID = entry.playlistID
                }
                navItems.add(NavItem(entry.id!!, entry.name!!, iconResource, false, navType, schemeID))
            }
        }
        // Labels fall back to an empty string when the fragment has no context.
        navItems.add(NavItem(-2, if (this@NavigationDrawerFragment.context != null) this@NavigationDrawerFragment.requireContext().getString(R.string.search) else "", R.drawable.drawer_search, false, NavItemType.Search))
        navItems.add(NavItem(-50, "", 0, true, NavItemType.Custom))
        navItems.add(NavItem(-1, if (this@NavigationDrawerFragment.context != null) this@NavigationDrawerFragment.requireContext().getString(R.string.settings) else "", R.drawable.drawer_settings, false, NavItemType.Settings))
        navItems.add(NavItem(-5, if (this@NavigationDrawerFragment.context != null) this@NavigationDrawerFragment.requireContext().getString(R.string.my_servers) else "", R.drawable.drawer_custom, false, NavItemType.Servers))
        // Replaced before auto-selection so that selectItem checks against the new rows.
        mNavItemsList = navItems

        // Update list and select first item if necessary
        mDrawerListView.adapter = NavigationDrawerAdapter(requireActivity(), R.layout.item_image_text, navItems)
        // With children, row 0 is selected and the drawer closes only when Playing Now is pending.
        // Without children, the flag stays set so a later emission retries, and the drawer opens
        // unless Playing Now is pending.
        if (mSelectFirstItem) {
            if (children != null) {
                selectItem(0, mOpenPlayingNow)
                mSelectFirstItem = false
            } else {
                if (!mOpenPlayingNow) {
                    (activity as? MainActivity)?.openDrawer()
                }
            }
            if (mOpenPlayingNow) {
                // Runs after the library navigation, so Playing Now ends up on top of it; it
                // repeats on later calls while no children have arrived.
                findNavController().navigate(R.id.nav_action_playingnow)
                // Once the first item is selected, Playing Now is not opened again.
                if (!mSelectFirstItem) mOpenPlayingNow = false
            }
        }
    }

    companion object {
        /**
         * Bundle key for the selected row, written in onSaveInstanceState and read in onCreate.
         */
        const val STATE_SELECTED_POSITION: String = "selected_navigation_drawer_position"
    }
}
