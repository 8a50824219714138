/*
 * Builds BrowseTrackListViewModel with the provider, view id and Play Doctor flag it was given,
 * since that view model needs constructor arguments.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavavex.jremote.util.net.MCWSNetworkProvider

class BrowseTrackListViewModelFactory(
    private val mcws: MCWSNetworkProvider,
    private val viewId: Int,
    private val playDoctor: Boolean
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not inspected.
        return BrowseTrackListViewModel(mcws, viewId, playDoctor) as T
    }
}
