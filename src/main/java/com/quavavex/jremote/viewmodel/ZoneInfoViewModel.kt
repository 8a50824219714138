/*
 * Exposes zone info fetched from an MCWS provider as LiveData, loading it on construction and
 * again whenever a provider is set.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.net.model.ZoneInfo
import kotlinx.coroutines.launch

class ZoneInfoViewModel(
    private var mcws: MCWSNetworkProvider?
) : ViewModel() {
    val data = MutableLiveData<ZoneInfo>()

    init {
        loadZoneInfo()
    }

    fun loadZoneInfo() {
        viewModelScope.launch {
            // With no provider the response is null, so nothing loads until setMCWSProvider is
            // called.
            val response = mcws?.getZoneInfo()
            if (response != null && response.success) {
                // Skipping equal content avoids re-notifying observers with an unchanged value.
                if (response.content != null && data.value != response.content) {
                    data.value = response.content
                }
            }
        }
    }

    fun setMCWSProvider(mcws: MCWSNetworkProvider) {
        this.mcws = mcws
        loadZoneInfo()
    }
}
