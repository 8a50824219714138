/*
 * Shuffle options, each with the text used for MCWS. Menu ids that are not listed fall back to
 * Off, and NotSet has no menu entry.
 */
package com.quavavex.jremote.playback

import android.view.MenuItem
import com.quavavex.jremote.R

enum class ShuffleMode {
    NotSet, Off, On, Automatic;

    fun toMCWSString() : String {
        return when (this) {
            Off -> "Off"
            On -> "On"
            Automatic -> "Automatic"
            else -> "NotSet"
        }
    }

    companion object {
        fun fromMenuItem(item: MenuItem) : ShuffleMode {
            return when (item.itemId) {
                R.id.menu_shuffle_auto -> Automatic
                R.id.menu_shuffle_off -> Off
                R.id.menu_shuffle_on -> On
                else -> Off
            }
        }
    }
}
