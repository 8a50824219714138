/*
 * Builds Zone records from numbered data keys (ZoneID0, ZoneName0 and so on) up to the zone count,
 * then finds the current zone by looking its ID up in that list. Both zoneList and currentZone are
 * computed once, on first access. Equality and hash code depend only on the underlying data.
 */
package com.quavavex.jremote.util.net.model

class ZoneInfo : ItemListBaseModel() {

    data class Zone(
        val id: Int,
        val name: String,
        val guid: String,
        val dlna: Boolean
    )

    /**
     * A missing or unparsable count gives 0, which leaves zoneList empty.
     */
    val numberZones get() = data?.get("NumberZones")?.toIntOrNull() ?: 0
    val currentZoneID get() = data?.get("CurrentZoneID")?.toIntOrNull()

    val zoneList by lazy {
        buildList {
            for (i in 0 until numberZones) {
                val id = data?.get("ZoneID$i")?.toIntOrNull()
                val name = data?.get("ZoneName$i")
                val guid = data?.get("ZoneGUID$i")
                val dlna = data?.get("ZoneDLNA$i")?.toIntOrNull() == 1

                // An entry without an ID, name or GUID is skipped, so the list can hold fewer
                // zones than numberZones.
                if (id != null && name != null && guid != null) {
                    add(Zone(id, name, guid, dlna))
                }
            }
        }
    }

    fun getZoneFromID(zoneID: Int): Zone? {
        return zoneList.firstOrNull { it.id == zoneID }
    }

    val currentZone by lazy {
        currentZoneID?.let { getZoneFromID(it) }
    }

    override fun equals(other: Any?) : Boolean {

        if (this === other) return true
        if (other == null) return false
        if (other.javaClass != javaClass) return false

        val zone = other as? ZoneInfo ?: return false

        return data == zone.data
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }
}
