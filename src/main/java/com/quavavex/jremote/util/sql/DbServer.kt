/*
 * Room entity for one saved server's connection details, stored as a row of the "servers" table.
 * The two secondary constructors build a row either from an access key or from an address and
 * port, leaving every other column null. Fields marked @Ignore are not columns, so they hold
 * runtime values only and come back at their defaults whenever a row is reloaded.
 */
package com.quavavex.jremote.util.sql

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.quavavex.jremote.playback.ZoneManager

@Entity(tableName = "servers")
data class DbServer (
    var name: String?,
    var username: String?,
    var password: String?,
    var ipExternal: String?,
    var ipList: String?,
    var port: Int?,
    var portSSL: Int?,
    var mac: String?,
    var fingerprint: String?,
    var useSSL: Boolean,
    var accessKey: String?
) {
    /**
     * With autoGenerate, an id of 0 tells Room to assign a new row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var zoneId = ZoneManager.ZONE_NOT_INITIALIZED

    /**
     * Not persisted, so this resets to 0 each time the row is read back.
     */
    @Ignore var serverMajorVersion = 0
    @Ignore var serverMinorVersion = 0
    @Ignore var token: String? = null
    var ip: String? = null
    @Ignore var fullPath: String? = null
    var mcfullversion: String? = null
    var mcversion: Int? = 0

    var additionalFingerprints: String? = null

    @Ignore
    constructor(accessKey: String, username: String?, password: String?, useSSL: Boolean = false): this(null, username, password, null, null, null, null, null, null, useSSL, accessKey)

    @Ignore
    constructor(ip: String, port: Int, username: String?, password: String?, useSSL: Boolean = false): this(null, username, password, ip, null, null, null, null, null, useSSL, null) {
        if (useSSL) this.portSSL = port
        else this.port = port
    }

    // Additional fingerprints are kept as a "|"-separated list
    fun addFingerprint(fp: String) {
        // A fingerprint is added only when it is not already present in the string, and the first
        // one is stored without a separator, so adding "a" and then "b" gives "a|b".
        if (additionalFingerprints == null || !additionalFingerprints!!.contains(fp)) {
            additionalFingerprints = if (additionalFingerprints != null) additionalFingerprints + "|" + fp else fp
        }
    }

    /**
     * Builds a new list on every read from the comma-separated ipList followed by ipExternal, so
     * ipList "h1,h2" with ipExternal "h3" yields [h1, h2, h3].
     */
    val allIPs: MutableList<String> get() {
        val result = mutableListOf<String>()
        if (ipList != null) result.addAll(ipList!!.split(","))
        if (ipExternal != null) result.add(ipExternal!!)
        return result
    }
}
