/*
 * Reads the "Level" entry as a float, null when absent or unparsable.
 */
package com.quavavex.jremote.util.net.model

class VolumeInfo : ItemListBaseModel() {

    val volume get() = data?.get("Level")?.toFloatOrNull()
}
