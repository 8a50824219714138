package com.quavavex.jremote

import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavex.jremote.fragments.ZoneDialogFragment
import com.quavavex.jremote.host.AppHost
import com.quavavex.jremote.playback.RemotePlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Duration

/** The zones dialog and the two follow-zone settings. */
class ZonesTest : AppTestBase() {
    private val zones get() = (app as JRemoteApplication).zoneManager

    @Test
    fun theDialogListsTheServersZonesAndATapMakesTheServerFollow() {
        launchConnected()
        assertEquals(listOf("This device", "Living Room", "Kitchen", "Garden Speaker"), openZones())

        tapZone("Kitchen")
        waitUntil("the app in Kitchen and the dialog closed") {
            zones.currentZone.value?.name == "Kitchen" && (app as JRemoteApplication).playbackManager.playlistControl is RemotePlayer &&
                activity.supportFragmentManager.findFragmentByTag(TAG) == null
        }
        assertEquals("0", serverZone())
        // Turned on later, even after a garbage collection, the setting sends the app's zone to the server.
        repeat(3) { System.gc() }
        setting(R.string.pref_key_serverfollowappzones)
        waitUntil("the server in Kitchen") { serverZone() == "1" }

        // The current zone comes first; this device goes last.
        assertEquals(listOf("Kitchen", "Living Room", "Garden Speaker", "This device"), openZones())
        tapZone("Living Room")
        waitUntil("the app and the server in Living Room") { zones.currentZone.value?.name == "Living Room" && serverZone() == "0" }
    }

    @Test
    fun aZoneChosenOnTheServerReachesTheApp() {
        setting(R.string.pref_key_appfollowserverzone)
        launchConnected()
        openZones()
        tapZone("Living Room")
        waitUntil("Living Room") { zones.currentZone.value?.id == 0 }

        // Partly covered, the app is paused but still shows the player bar: the zones poll rests
        // (ZoneManager.onAppPause), and the player's Playback/Info of the server's zone carries the change.
        controller.pause()
        AppHost.runFor(Duration.ofSeconds(1))
        mcws("Playback/SetZone?Zone=2")
        waitUntil("the app following to Garden Speaker") {
            zones.currentZone.value?.name == "Garden Speaker" &&
                activity.findViewById<TextView>(R.id.textViewZoneName).text.toString() == "Garden Speaker"
        }
        controller.resume()
    }

    private fun setting(key: Int) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), true).commit()
    }

    /** Opens the zones dialog as the drawer's zone header does, and reads its rows. */
    private fun openZones(): List<String> {
        activity.findViewById<View>(R.id.zoneView).performClick()
        waitUntil("the zones dialog") { zoneRows().size == 4 }
        return zoneRows().map { AppHost.texts(it).joinToString() }
    }

    private fun zoneRows(): List<View> {
        val dialog = activity.supportFragmentManager.findFragmentByTag(TAG) as? ZoneDialogFragment ?: return emptyList()
        val list = dialog.view?.findViewById<RecyclerView>(R.id.zoneListRecyclerView) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
    }

    private fun tapZone(name: String) {
        zoneRows().first { name in AppHost.texts(it) }.performClick()
    }

    private fun serverZone() = Regex("<Item Name=\"CurrentZoneID\">([^<]*)</Item>").find(mcws("Playback/Zones"))!!.groupValues[1]

    private companion object {
        const val TAG = "fragment_zone_list"
    }
}
