/*
 * Defines three list view modes and maps integers to them, unknown ones to the mode saved in
 * preferences.
 */
package com.quavavex.jremote.view

import com.quavavex.jremote.R
import com.quavavex.jremote.util.PreferenceUtil

/**
 * Enumerated list view modes
 */
enum class ListViewMode {
    List,
    ImageList,
    Gallery;

    companion object {

        fun fromInt(type: Int): ListViewMode {
            return when (type) {
                0 -> List
                1 -> ImageList
                2 -> Gallery
                else -> defaultViewMode
            }
        }

        /**
         * Recomputed on each access from the saved preference, with List's ordinal as its default.
         */
        val defaultViewMode: ListViewMode
            get() = fromInt(PreferenceUtil.getPreferenceListItemValueAsInteger(R.string.pref_key_viewmode, ListViewMode.List.ordinal))
    }
}
