/*
 * Navigation entry that adds an id, a separator flag, a kind and an optional scheme id to the
 * shared text-and-image model.
 */
package com.quavavex.jremote.adapter.model

class NavItem(
    val itemID: Int,
    text: String,
    bitmapID: Int,
    val seperator: Boolean,
    val type: NavItemType,
    val schemeID: Int? = null
) : ImageTextItem(text, bitmapID) {

    enum class NavItemType {
        Audio,
        Images,
        Video,
        Playlist,
        Custom,
        Search,
        Settings,
        Servers;

        companion object {
            private val map = values().associateBy(NavItemType::ordinal)
            /**
             * Looks up by declaration position, so fromInt(2) returns Video; any value outside 0
             * to 7 throws IllegalArgumentException.
             */
            fun fromInt(type: Int) = map[type] ?: throw IllegalArgumentException()
        }
    }
}
