/*
 * Stores per-location list view modes through ViewStateDao. Each row is keyed by a scheme ID, or
 * by the hash of a path when that ID is 0. Every getter and saver first resolves the key with
 * getSchemeID, then reads the single ViewState row for it. Getters fall back to a default, while
 * savers update the row in place or insert a new one holding only the changed mode.
 */
package com.quavavex.jremote.util.sql

import com.quavavex.jremote.view.ListViewMode

class ViewStateRepository private constructor(private val viewStateDao: ViewStateDao) {

    /**
     * A nonzero schemeID always wins, and only schemeID 0 with a non-empty path switches to
     * path.hashCode(), so (0, null) and (0, "") both resolve to key 0.
     */
    private fun getSchemeID(schemeID: Int, path: String?): Int {
        return if (schemeID == 0) {
            if (!path.isNullOrEmpty()) {
                path.hashCode()
            } else {
                schemeID
            }
        } else {
            schemeID
        }
    }

    /**
     * A stored value that ListViewMode.fromInt cannot map also falls back to
     * ListViewMode.defaultViewMode.
     */
    fun getBrowseListViewMode(schemeID: Int, path: String?): ListViewMode {
        val viewStateID = getSchemeID(schemeID, path)

        var viewState: ViewState? = viewStateDao.getViewState(viewStateID)

        return if (viewState?.browseView != null) {
            ListViewMode.fromInt(viewState.browseView!!) ?: ListViewMode.defaultViewMode
        } else {
            ListViewMode.defaultViewMode
        }
    }

    fun getTrackListViewMode(
        schemeID: Int,
        path: String?,
        defaultMode: ListViewMode
    ): ListViewMode {
        val viewStateID = getSchemeID(schemeID, path)

        var viewState: ViewState? = viewStateDao.getViewState(viewStateID)

        return if (viewState?.trackView != null) {
            ListViewMode.fromInt(viewState.trackView!!) ?: defaultMode
        } else {
            defaultMode
        }
    }

    fun saveBrowseListViewMode(schemeID: Int, path: String?, viewMode: ListViewMode) {
        val viewStateID = getSchemeID(schemeID, path)

        var viewState: ViewState? = viewStateDao.getViewState(viewStateID)

        // An existing row keeps its other mode. A new row stores this mode as the enum ordinal in
        // the third constructor argument and null in the second.
        if (viewState != null) {
            viewState.browseView = viewMode.ordinal

            viewStateDao.updateViewState(viewState)
        } else {
            viewState = ViewState(viewStateID, null, viewMode.ordinal)

            viewStateDao.addViewState(viewState)
        }
    }

    fun saveTrackListViewMode(schemeID: Int, path: String?, viewMode: ListViewMode) {
        val viewStateID = getSchemeID(schemeID, path)

        var viewState: ViewState? = viewStateDao.getViewState(viewStateID)

        if (viewState != null) {
            viewState.trackView = viewMode.ordinal

            viewStateDao.updateViewState(viewState)
        } else {
            // The track mode goes in the second constructor argument, the reverse of
            // saveBrowseListViewMode.
            viewState = ViewState(viewStateID, viewMode.ordinal, null)

            viewStateDao.addViewState(viewState)
        }
    }

    companion object {
        @Volatile
        private var instance: ViewStateRepository? = null

        /**
         * This uses double-checked locking on the volatile field, so the DAO passed on the first
         * call is kept and later arguments are ignored.
         */
        fun getInstance(viewStateDao: ViewStateDao) =
            instance ?: synchronized(this) {
                instance ?: ViewStateRepository(viewStateDao).also { instance = it }
            }
    }
}
