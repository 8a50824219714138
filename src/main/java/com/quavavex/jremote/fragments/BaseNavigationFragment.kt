/*
 * Abstract base for fragments that show a list in a RecyclerView in one of three view modes, with
 * subclasses supplying the adapter, layout manager and view model for each mode. A menu action
 * cycles the mode and updates the menu icon, and bindAdapter then installs the matching adapter
 * and layout manager. The scroll state is carried between managers through layoutManagerState,
 * which is restored later when no manager exists yet or when Gallery mode must first compute its
 * column count. In Gallery mode a one-shot global layout listener sizes the grid from the measured
 * width. The fragment also watches the library server and rebuilds its view model when the server
 * path or auth token changes.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.adapter.BaseViewAdapter
import com.quavavex.jremote.adapter.MultiListAdapter
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.PreferenceUtil
import com.quavavex.jremote.util.sql.DbServer
import com.quavavex.jremote.view.DialogPlayModeListener
import com.quavavex.jremote.view.DialogPlayModeSelection
import com.quavavex.jremote.view.ListViewMode
import com.quavavex.jremote.view.MarginItemDecoration
import kotlin.math.floor

abstract class BaseNavigationFragment : BaseFragment(), DialogPlayModeListener {
    protected var currentViewMode = ListViewMode.ImageList
    private var currentServerPath: String? = null
    protected var imageSize = 0
    protected var imageSpacing = 0
    protected var gridSpacing = 0
    private lateinit var spacingDecoration: MarginItemDecoration
    private var contextDialogPlayMode: ContextDialogFragment? = null
    protected var recyclerView: RecyclerView? = null
    protected var menu: Menu? = null
    protected var currentAdapter: RecyclerView.Adapter<*>? = null
    protected var currentLayoutManager: RecyclerView.LayoutManager? = null
    private var layoutManagerState: Parcelable? = null

    /**
     * Both spacings come from the same dimension resource, and the decoration is created once so
     * bindAdapter can remove and re-add the same instance.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageSize = PreferenceUtil.getThumbnailSizePixel()
        imageSpacing = resources.getDimensionPixelSize(R.dimen.grid_spacing)
        gridSpacing = resources.getDimensionPixelSize(R.dimen.grid_spacing)
        spacingDecoration = MarginItemDecoration(gridSpacing / 2)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reconnectLibraryServer()
    }

    /**
     * The dialog is dismissed and dropped here so it does not keep calling back into this fragment
     * after its view is gone.
     */
    public override fun onDestroyView() {
        if (recyclerView != null) {
            recyclerView!!.clearOnScrollListeners()
        }
        if (contextDialogPlayMode != null) {
            contextDialogPlayMode!!.dismiss()
            contextDialogPlayMode = null
        }
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            val savedLayout =
                it.getParcelable<Parcelable>(BUNDLE_RECYCLER_LAYOUT)

            // Before bindAdapter has run there is no manager to restore into, so the state is kept
            // until the next bind applies it.
            if (currentLayoutManager == null) {
                layoutManagerState = savedLayout
            } else {
                currentLayoutManager!!.onRestoreInstanceState(savedLayout)
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The stored value is null when no layout manager has been bound yet.
        outState.putParcelable(
            BUNDLE_RECYCLER_LAYOUT,
            currentLayoutManager?.onSaveInstanceState()
        )
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so setMenuViewModeIcon can change the icon later; until this runs, the icon update
        // returns early.
        this.menu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_viewmode) {
            toggleViewMode()
            onViewModeChanged()
        }

        return super.onOptionsItemSelected(item)
    }

    protected open fun onViewModeChanged() {
        // Override this if needed
    }

    /**
     * Outside the browse view the cycle is ImageList to Gallery to List and back to ImageList, and
     * the menu icon follows the new mode.
     */
    protected fun toggleViewMode() {
        if (isBrowseView()) {
            // Browse view only switched between Gallery and ImageList mode
            if (currentViewMode == ListViewMode.ImageList) {
                setViewMode(ListViewMode.Gallery)
            } else {
                setViewMode(ListViewMode.ImageList)
            }
            setMenuViewModeIcon()
            return
        }

        when (currentViewMode) {
            ListViewMode.ImageList -> setViewMode(ListViewMode.Gallery)
            ListViewMode.Gallery -> setViewMode(ListViewMode.List)
            ListViewMode.List -> setViewMode(ListViewMode.ImageList)
            else -> {}
        }

        setMenuViewModeIcon()
    }

    protected fun setViewMode(mode: ListViewMode) {
        currentViewMode = mode
    }

    protected fun setMenuViewModeIcon() {
        val menu = this.menu ?: return
        val item = menu.findItem(R.id.menu_viewmode)
        when (currentViewMode) {
            ListViewMode.List -> item?.setIcon(R.drawable.viewmode_list_white)
            ListViewMode.ImageList -> item?.setIcon(R.drawable.viewmode_imagelist_white)
            ListViewMode.Gallery -> item?.setIcon(R.drawable.viewmode_grid_white)
            else -> {}
        }
    }

    /**
     * Returns without changes if the subclass has no adapter or layout manager for the mode, so
     * the previous binding stays in place.
     */
    protected fun bindAdapter() {
        val adapter = getAdapterForViewMode(currentViewMode) ?: return
        val layoutManager = getLayoutManagerForViewMode(currentViewMode) ?: return

        // Saves the outgoing manager's scroll position so a mode switch keeps the place in the
        // list, and keeps any pending restored state when no manager is bound yet.
        layoutManagerState = currentLayoutManager?.onSaveInstanceState() ?: layoutManagerState

        currentAdapter = adapter
        currentLayoutManager = layoutManager

        if (recyclerView != null) {
            // The decoration is always removed first so that repeated Gallery binds never add the
            // margin twice.
            recyclerView!!.removeItemDecoration(spacingDecoration)
        }

        // Set additional properties needed to handle different view mode
        if (currentViewMode == ListViewMode.Gallery) {
            recyclerView?.addItemDecoration(spacingDecoration)
            // The column count needs the measured width, so sizing happens in galleryObserver
            // after layout.
            recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(galleryObserver)

            val gridLayoutManager = layoutManager as? GridLayoutManager
            // Header rows span the whole row, while every other item takes one column.
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.isHeader(position)) (layoutManager as GridLayoutManager).spanCount else 1
                }
            }
        } else if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState)
            layoutManagerState = null
        }

        if (recyclerView != null) {
            recyclerView!!.setHasFixedSize(true)
            recyclerView!!.layoutManager = layoutManager
            recyclerView!!.adapter = adapter
        }

        adapter.notifyDataSetChanged()
        onAdapterSet(adapter)
    }

    protected open fun onAdapterSet(adapter: RecyclerView.Adapter<*>) { /* Override this if needed */
    }

    protected abstract fun getAdapterForViewMode(mode: ListViewMode): BaseViewAdapter?

    protected abstract fun getLayoutManagerForViewMode(mode: ListViewMode): RecyclerView.LayoutManager?

    abstract fun isBrowseView(): Boolean

    /**
     * Runs on each global layout until it has sized the grid once or finds the view gone or the
     * mode no longer Gallery, and it removes itself in both of those cases.
     */
    private val galleryObserver: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (recyclerView == null || currentViewMode != ListViewMode.Gallery) {
                    if (recyclerView != null) {
                        recyclerView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                    return
                }

                val availableWidth = recyclerView?.measuredWidth ?: 0
                // The width is still unmeasured, so the listener stays registered and tries again
                // on the next layout pass.
                if (availableWidth == 0) {
                    return
                }

                // At least one column, even when the view is narrower than a thumbnail
                val columns =
                    floor((availableWidth / (imageSize + imageSpacing).toDouble())).toInt().coerceAtLeast(1)

                // Example: a width of 1080 with imageSize 200 and imageSpacing 16 gives floor(1080
                // / 216) = 5 columns and an item size of 1080 / 5 - 16 = 200.
                val size = availableWidth / columns - imageSpacing

                val layoutManager = recyclerView?.layoutManager as? GridLayoutManager
                layoutManager?.spanCount = columns

                // Only a MultiListAdapter takes the column count and item height, and other
                // adapters get only the span change.
                val multiListAdapter = currentAdapter as? MultiListAdapter
                multiListAdapter?.setNumColumns(columns)
                multiListAdapter?.setItemHeight(size)

                if (layoutManagerState != null) {
                    recyclerView?.layoutManager?.onRestoreInstanceState(layoutManagerState)
                    layoutManagerState = null
                }

                recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }

    //region View Setup

    abstract fun getViewPath(): String?

    protected fun showPlayModeContextDialog(itemID: Int, name: String) {
        val browseView = this.isBrowseView()

        contextDialogPlayMode = ContextDialogFragment.getInstance(
            name,
            this.getViewPath(),
            itemID,
            browseView
        )
        contextDialogPlayMode?.setDialogListener(this)

        val activity: FragmentActivity = requireActivity()

        // A dialog already shown under the same tag blocks a second one from stacking on top.
        if (activity.supportFragmentManager
                .findFragmentByTag(ContextDialogFragment.TAG) == null
        ) {
            contextDialogPlayMode?.show(requireActivity().supportFragmentManager, ContextDialogFragment.TAG)
        }
    }

    /**
     * Closes the dialog before passing the choice on, so the subclass handler runs with no dialog
     * on screen.
     */
    override fun onDialogPlayModeOptionSelected(mode: DialogPlayModeSelection) {
        contextDialogPlayMode?.dismiss()
        contextDialogPlayMode = null
        onContextPlayModeOptionSelected(mode)
    }

    abstract fun onContextPlayModeOptionSelected(mode: DialogPlayModeSelection)

    abstract fun createViewModel()

    /**
     * Clearing the store discards the existing view models, so createViewModel builds new ones
     * that query the current server from scratch.
     */
    private fun reloadData() {
        // Clear the ViewModelStore and restart the viewmodel
        viewModelStore.clear()
        createViewModel()
    }

    /**
     * Observes the current server and reloads the data when the server path or auth token changes.
     * Does nothing if a current server is already set.
     *
     * @param checkConnection currently unused
     */
    private fun reconnectLibraryServer(checkConnection: Boolean = false) {
        if (JRemoteApplication.applicationContext().currentServer != null) {
            // Do not restart queries if the current server connection is still setup
            return
        }

        // The path and token are joined into one key, and a change in either one counts as a new
        // connection.
        currentServerPath =
            PathManager.getInstance().getServerPath() + PathManager.getInstance().getAuthToken()

        JRemoteApplication.applicationContext()
            .observeServer(viewLifecycleOwner, object : Observer<DbServer> {
                override fun onChanged(server: DbServer) {
                    val newPath =
                        PathManager.getInstance().getServerPath() + PathManager.getInstance().getAuthToken()
                    // Repeated emissions for the same server and token do not reload, and only a
                    // changed key restarts the queries.
                    if (newPath != currentServerPath) {
                        currentServerPath = newPath
                        // Reload data
                        reloadData()
                    }
                }
            })
    }

    //endregion
    companion object {
        /**
         * Bundle key for the layout manager's saved scroll state.
         */
        const val BUNDLE_RECYCLER_LAYOUT = "BaseNavigationFragment.recycler.layout"
    }
}
