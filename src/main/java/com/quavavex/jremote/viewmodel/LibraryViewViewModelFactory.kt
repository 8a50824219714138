/*
 * Hands the network provider and view id to each LibraryViewViewModel it creates, since
 * ViewModelProvider cannot pass constructor arguments.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavavex.jremote.util.net.MCWSNetworkProvider

class LibraryViewViewModelFactory(private val mcws: MCWSNetworkProvider, private val viewId: Int): ViewModelProvider.NewInstanceFactory() {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return LibraryViewViewModel(mcws, viewId) as T
    }

}
