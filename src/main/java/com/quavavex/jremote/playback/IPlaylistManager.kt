/*
 * Declares playlist control: reordering, removing and adding tracks, repeat and shuffle modes, and
 * starting playback. playNow starts at index 0 unless startIndex is given. The current index,
 * current track and playlist may be null.
 */
package com.quavavex.jremote.playback

import com.quavavex.jremote.util.tracks.TrackItem

interface IPlaylistManager {
    fun playlistMoveTrack(fromPosition: Int, toPosition: Int)
    fun playlistRemoveTrack(position: Int)
    fun getCurrentTrackIndex(): Int?
    fun getRepeatMode(): RepeatMode
    fun setRepeatMode(mode: RepeatMode)
    fun getShuffleMode(): ShuffleMode
    fun setShuffleMode(mode: ShuffleMode)
    fun getCurrentTrack(): TrackItem?
    fun getPlaylist(): List<TrackItem>?
    fun playNow(tracks: List<TrackItem>, startIndex: Int = 0)
    fun playNext(tracks: List<TrackItem>)
    fun addToPlaylist(tracks: List<TrackItem>)
    fun clearPlaylist()
    fun playPlaylistTrack(position: Int)
}
