package com.quavavex.jremote.view

import android.view.MenuItem
import com.quavavex.jremote.R

/**
 * Enumerated playlist image display options
 */
enum class PlaylistImageDisplayMode {
    /**
     * Declaration order must match fromInt, which maps 0, 1, 2 to these ordinals.
     */
    Show,
    Hide,
    Automatic;

    companion object {

        /**
         * Convert the enum ordinal to an enum
         *
         * @param mode The playlist image display mode ordinal
         * @return PlaylistImageDisplayMode
         */
        fun fromInt(mode: Int): PlaylistImageDisplayMode {
            return when (mode) {
                0 -> Show
                1 -> Hide
                2 -> Automatic
                else -> Show
            }
        }

        /**
         * Unrecognised menu ids fall back to Show, the same default fromInt uses.
         */
        fun fromMenuItem(item: MenuItem): PlaylistImageDisplayMode {
            return when (item.itemId) {
                R.id.menu_thumb_yes -> Show
                R.id.menu_thumb_no -> Hide
                R.id.menu_thumb_auto -> Automatic
                else -> Show
            }
        }
    }
}
