/*
 * Holds the playing-now state of one zone: setRemoteInfo stores the provider and zone and starts a
 * forced info query, and each info query decides whether the playlist must be fetched again. Until
 * setRemoteInfo runs, mcws is null and both queries do nothing.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavavex.jremote.playback.ZoneManager
import com.quavavex.jremote.util.Util
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.net.model.PlaybackInfo
import com.quavavex.jremote.util.tracks.TrackList
import kotlinx.coroutines.launch

class PlayingNowViewModel : ViewModel() {
	private var mcws: MCWSNetworkProvider? = null
	private var zoneID = ZoneManager.ZONE_NOT_INITIALIZED
	/**
	 * Fixed when the view model is constructed, from a server version check; it chooses which
	 * playlist call is used.
	 */
	private val json = Util.serverVersionCheck(26, 9)

	private val _playingNowInfo = MutableLiveData<PlaybackInfo>()
	val playingNowInfo: LiveData<PlaybackInfo>
		get() = _playingNowInfo

	private val _playingNowPlaylist = MutableLiveData<TrackList>()
	val playingNowPlaylist: LiveData<TrackList>
		get() = _playingNowPlaylist

	fun queryPlayingNowInfo(forcePlaylist: Boolean = false, useServerZone: Boolean = false) {
		viewModelScope.launch {
			// useServerZone sends null instead of the stored zone.
			val result = mcws?.getPlayingNowInfo(if (useServerZone) null else zoneID)
			if (result?.success == true && result.content != null) {
				// This is computed before the new info is stored, so it compares against the
				// previous counter; forcePlaylist makes it false, which means the playlist always
				// reloads.
				val sameChangeCount = false.takeIf { forcePlaylist } ?: (_playingNowInfo.value?.playingNowChangeCounter == result.content?.playingNowChangeCounter)

				_playingNowInfo.value = result.content

				// Refetch when the counter changed, no playlist exists yet, or the sizes differ;
				// e.g. a counter of 5 both times, but 11 tracks reported against 10 held, still
				// refetches.
				if (!sameChangeCount || _playingNowPlaylist.value == null ||
					result.content?.playingNowTracks != _playingNowPlaylist.value?.tracks?.size) {
					queryPlayingNowPlaylist()
				}
			}
		}
	}

	fun queryPlayingNowPlaylist() {
		viewModelScope.launch {
			if (json) {
				val result = mcws?.getPlayingNowPlaylistJSON(zoneID)
				if (result?.success == true && result.content != null) {
					result.content?.let {
						_playingNowPlaylist.value = TrackList(it)
					}
				}
			} else {
				val result = mcws?.getPlayingNowPlaylist(zoneID)
				if (result?.success == true && result.content != null) {
					result.content?.let {
						_playingNowPlaylist.value = TrackList(it)
					}
				}
			}
		}
	}

	fun setRemoteInfo(mcws: MCWSNetworkProvider, zoneID: Int) {
		this.mcws = mcws
		this.zoneID = zoneID
		// Once a remote and zone are known, load the playing now info and playlist right away
		if (this.mcws != null && this.zoneID != ZoneManager.ZONE_NOT_INITIALIZED) {
			queryPlayingNowInfo(true)
		}
	}
}
