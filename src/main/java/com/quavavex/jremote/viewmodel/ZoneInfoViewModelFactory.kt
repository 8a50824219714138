/*
 * Gives the view model provider a ZoneInfoViewModel built on the held, possibly null,
 * MCWSNetworkProvider for any requested class; a mismatched class surfaces only where the result
 * is used.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavavex.jremote.util.net.MCWSNetworkProvider

class ZoneInfoViewModelFactory(private val mcws: MCWSNetworkProvider?) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return ZoneInfoViewModel(mcws) as T
    }
}
