/*
 * Repeat options, each with the text used for MCWS. Menu ids that are not listed map to Off, and
 * there is no menu mapping for Stop or NotSet.
 */
package com.quavavex.jremote.playback

import android.view.MenuItem
import com.quavavex.jremote.R

enum class RepeatMode {
    NotSet, Off, Playlist, Track, Stop;

    fun toMCWSString() : String {
        return when (this) {
            Off -> "Off"
            Playlist -> "Playlist"
            Track -> "Track"
            Stop -> "Stop"
            else -> "NotSet"
        }
    }

    companion object {
        fun fromMenuItem(item: MenuItem) : RepeatMode {
            return when (item.itemId) {
                R.id.menu_repeat_off -> Off
                R.id.menu_repeat_playlist -> Playlist
                R.id.menu_repeat_track -> Track
                else -> Off
            }
        }
    }
}
