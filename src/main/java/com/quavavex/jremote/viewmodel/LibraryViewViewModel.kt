/*
 * Fetches the children of the library view whose id is given at construction and publishes them in
 * viewChildren. init starts the first load, and calling loadViewChildren again refreshes.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.net.model.BrowseChildren
import kotlinx.coroutines.launch

class LibraryViewViewModel(private val mcws: MCWSNetworkProvider, private val id: Int) : ViewModel() {

    val viewChildren = MutableLiveData<BrowseChildren>()

    init {
        loadViewChildren()
    }

    fun loadViewChildren() {
        viewModelScope.launch {
            val result = mcws.getLibraryViewChildren(id)
            // A failed or empty response leaves the previous value unchanged.
            if (result.success && result.content != null) {
                viewChildren.value = result.content
            }
        }
    }
}
