/*
 * Fetches the track list for one id when the view model is created and publishes it as LiveData;
 * calling loadTracks again refreshes it.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.tracks.TrackList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayDoctorViewModel(private val mcws: MCWSNetworkProvider, private val id: Int) : ViewModel() {
	private val _tracks = MutableLiveData<TrackList>()
	val tracks: LiveData<TrackList>
		get() = _tracks

	init {
		loadTracks()
	}

	fun loadTracks() {
		viewModelScope.launch {
			val result = mcws.getPlayDoctorFileTracklist(id)
			if (result.success && result.content != null) {
				val fileList = result.content
				if (fileList != null) {
					// TrackList is built on Dispatchers.Default, then assigned back on
					// viewModelScope's main dispatcher; a failed fetch leaves the old list in
					// place.
					_tracks.value = withContext(Dispatchers.Default) {
						TrackList(fileList)
					}
				}
			}
		}
	}
}
