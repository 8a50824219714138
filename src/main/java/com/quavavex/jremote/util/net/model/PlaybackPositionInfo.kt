/*
 * Reads the Position entry as a Long, null when absent or not numeric.
 */
package com.quavavex.jremote.util.net.model

class PlaybackPositionInfo : ItemListBaseModel() {

    val position
        get() = data?.get("Position")?.toLongOrNull()

}
