/*
 * Fetches a browse view's tracks from the server and exposes them to the UI as LiveData.
 * Construction starts the first load, and loadTracks can be called again to refresh. The JSON or
 * non-JSON call is picked by a version check made once at creation, and playDoctor picks the Play
 * Doctor variant. The response is turned into a TrackList on a background dispatcher, then
 * published on the main thread.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavavex.jremote.util.Util
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.tracks.TrackFieldType
import com.quavavex.jremote.util.tracks.TrackList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowseTrackListViewModel(private val mcws: MCWSNetworkProvider, private val id: Int, private val playDoctor: Boolean) : ViewModel() {

    private val _tracks = MutableLiveData<TrackList>()
    val tracks: LiveData<TrackList>
        get() = this._tracks

    /**
     * Evaluated once per instance, so later loads keep the same request format.
     */
    private val json = Util.serverVersionCheck(26, 9)

    init {
        loadTracks()
    }

    fun loadTracks() {
        // viewModelScope cancels an in-flight load when the view model is cleared. Repeated calls
        // run independent loads, and whichever finishes last sets the value.
        viewModelScope.launch {
            if (json) {
                val fields = TrackFieldType.fieldList
                val response = if (playDoctor) {
                    mcws.getPlayDoctorBrowseTrackListJSON(id, fields)
                } else {
                    mcws.getBrowseTrackListJSON(id, fields)
                }
                // A failed or empty response posts nothing, so observers keep their previous list,
                // or get no value on the first load.
                if (response.success && response.content != null) {
                    response.content?.let { fileList ->
                        var trackList: TrackList? = null
                        // Build the track list off the main thread, then publish it on the main thread
                        withContext(Dispatchers.Default) {
                            trackList = TrackList(fileList)
                        }
                        // Setting value directly is valid because viewModelScope resumes on the
                        // main dispatcher after withContext returns.
                        _tracks.value = trackList
                    }
                }
            } else {
                val fields = TrackFieldType.fieldList
                val response = if (playDoctor) {
                    mcws.getPlayDoctorBrowseTrackList(id, fields)
                } else {
                    mcws.getBrowseTrackList(id, fields)
                }
                if (response.success && response.content != null) {
                    response.content?.let { fileList ->
                        var trackList: TrackList? = null
                        withContext(Dispatchers.Default) {
                            trackList = TrackList(fileList)
                        }
                        _tracks.value = trackList
                    }
                }
            }
        }
    }

}
