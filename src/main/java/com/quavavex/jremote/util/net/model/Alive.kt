/*
 * Reads server identity fields by name from the inherited Name-to-value map; each getter yields
 * null when the map or entry is absent.
 */
package com.quavavex.jremote.util.net.model

import org.simpleframework.xml.Root

@Root(strict = false, name = "Response")
class Alive : ItemListBaseModel() {

    val guid
        get() = data?.get("RuntimeGUID")

    /**
     * Unlike its siblings this converts, and toInt throws NumberFormatException on a non-integer
     * value.
     */
    val libraryVersion
        get() = data?.get("LibraryVersion")?.toInt()

    val programName
        get() = data?.get("ProgramName")

    val programVersion
        get() = data?.get("ProgramVersion")

    val friendlyName
        get() = data?.get("FriendlyName")

    val accessKey
        get() = data?.get("AccessKey")

    val productVersion
        get() = data?.get("ProductVersion")

    val platform
        get() = data?.get("Platform")

}
