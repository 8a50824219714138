/*
 * Loads the info of one file by key when the view model is created and publishes it as LiveData.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.net.model.FileListMPL
import kotlinx.coroutines.launch

class TrackInfoViewModel(private var mcws: MCWSNetworkProvider, private var fileKey: Int) : ViewModel() {
	private val _fileInfo = MutableLiveData<FileListMPL.Item>()
	val fileInfo: LiveData<FileListMPL.Item>
		get() = _fileInfo

	init {
		loadFileInfo()
	}

	fun loadFileInfo() {
		viewModelScope.launch {
			val result = mcws.getFileInfo(fileKey)
			if (result.success && result.content != null) {
				// Only a response with exactly one item is published; zero or several items, or a
				// failed call, leave fileInfo unchanged.
				if (result.content?.items?.size == 1) {
					result.content?.items?.get(0)?.let {
						_fileInfo.value = it
					}
				}
			}
		}
	}
}
