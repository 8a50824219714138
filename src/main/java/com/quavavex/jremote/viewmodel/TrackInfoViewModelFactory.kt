/*
 * Builds a TrackInfoViewModel for the given provider and file id, ignoring modelClass and casting
 * the result to whatever type was asked for.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavavex.jremote.util.net.MCWSNetworkProvider

class TrackInfoViewModelFactory(private val mcws: MCWSNetworkProvider, private val fileID: Int) : ViewModelProvider.NewInstanceFactory() {
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		return TrackInfoViewModel(mcws, fileID) as T
	}
}
