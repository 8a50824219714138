/*
 * Builds a PlayDoctorViewModel bound to the given provider and view id; modelClass is not checked,
 * so this model is returned for any requested class.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavavex.jremote.util.net.MCWSNetworkProvider

class PlayDoctorViewModelFactory(private val mcws: MCWSNetworkProvider, private val viewId: Int) : ViewModelProvider.NewInstanceFactory() {
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		@Suppress("UNCHECKED_CAST")
		return PlayDoctorViewModel(mcws, viewId) as T
	}
}
