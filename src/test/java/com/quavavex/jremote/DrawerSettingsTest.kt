/*
 * Tests the navigation drawer and the settings screen on an app connected to the replacement
 * server, driving them as taps do. One test checks the drawer's entries, the zone header and its
 * dialog, moves through the drawer's destinations, and checks that Playing Now is still shown
 * after the activity is recreated. The other two tests open settings through the drawer and use
 * the private helpers. Those helpers find the preference rows through the PreferencesFragment's
 * adapter, bring a row on screen and tap it, then pick an entry in the list dialog that the row
 * opens.
 */
package com.quavavex.jremote

import android.util.TypedValue
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavex.jremote.adapter.model.NavItem
import com.quavavex.jremote.fragments.PreferencesFragment
import com.quavavex.jremote.fragments.ZoneDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The navigation drawer and the settings screen. */
class DrawerSettingsTest : AppTestBase() {

    @Test
    fun drawerListsTheLibraryRootsZoneSettingsAndServers() {
        launchConnected()
        val list = view<ListView>(R.id.listView)
        val texts = (0 until list.count).map { (list.adapter.getItem(it) as NavItem).text }
        // Five library entries, then an entry with empty text, then Settings and My Servers; the
        // order of the list is part of the check.
        assertEquals(listOf("Audio", "Images", "Video", "Playlists", "Search", "", "Settings", "My Servers"), texts)
        // The zone header names the current zone and opens the zones dialog.
        waitUntil("the zone name") { view<TextView>(R.id.textViewZoneName).text.isNotEmpty() }
        // The name is waited for first because it is filled in after the connection; it must equal
        // the zone manager's current zone.
        assertEquals((app as JRemoteApplication).zoneManager.currentZone.value!!.name, view<TextView>(R.id.textViewZoneName).text.toString())
        view<android.view.View>(R.id.zoneView).performClick()
        // The dialog is found by its fragment tag and dismissed before the drawer is used again.
        waitUntil("the zones dialog") { activity.supportFragmentManager.findFragmentByTag("fragment_zone_list") is ZoneDialogFragment }
        (activity.supportFragmentManager.findFragmentByTag("fragment_zone_list") as ZoneDialogFragment).dismiss()

        chooseInDrawer("Video")
        // Every library root shares one destination, as the next assertion shows, so only the
        // toolbar title tells Video from Audio.
        waitUntil("the Video root") { activity.supportActionBar?.title == "Video" }
        assertEquals(R.id.nav_root_library_fragment, currentDestination())
        chooseInDrawer(app.getString(R.string.settings))
        waitUntil("the settings") { shows(R.id.nav_preferences_fragment) }
        chooseInDrawer(app.getString(R.string.my_servers))
        waitUntil("the server list") { shows(R.id.nav_server_list_fragment) }

        // Recreated on Playing Now, the window puts it back on top once; a server chosen later opens its library.
        activity.showPlayingNow()
        waitUntil("Playing Now") { shows(R.id.nav_playingnow_fragment) }
        // Recreating the activity must bring Playing Now back rather than the start destination.
        controller.recreate()
        waitUntil("Playing Now again") { shows(R.id.nav_playingnow_fragment) }
        chooseInDrawer(app.getString(R.string.my_servers))
        // The "Edit" text is a sign that the server rows are bound; until then serverRow has
        // nothing to pick.
        waitUntil("the server row") { shows(R.id.nav_server_list_fragment) && viewsWithText("Edit").isNotEmpty() }
        // serverRow takes the first row whose view type is 0, which skips the header.
        serverRow().performClick()
        waitUntil("the library") { shows(R.id.nav_root_library_fragment) }
    }

    @Test
    fun settingsShowEveryPreferenceAndSwitchTheTheme() {
        launchConnected()
        // With no theme stored, the theme's name attribute reads "light".
        assertEquals("light", themeName())
        openSettings()
        val keys = listOf(R.string.pref_key_theme, R.string.pref_key_viewmode, R.string.pref_key_thumbnailsize,
            R.string.pref_key_use_tracknr_on_playlist, R.string.pref_key_audioquality, R.string.pref_key_videoquality,
            R.string.pref_key_nativeaudio, R.string.pref_key_autoconnect, R.string.pref_key_appfollowserverzone,
            R.string.pref_key_serverfollowappzones).map { app.getString(it) }
        // The keys must appear in this order; rows without a key are dropped by mapNotNull.
        assertEquals(keys, shownPreferences().mapNotNull { it.key })

        choose(R.string.pref_key_theme, "Dark")
        // themeName reads the activity's theme, so the wait also needs the activity not to be
        // destroyed.
        waitUntil("the dark window") { !activity.isDestroyed && themeName() == "dark" }
        // Choosing "Dark" stores the list value "1" under the theme key.
        assertEquals("1", androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)
            .getString(app.getString(R.string.pref_key_theme), null))
        waitUntil("the settings again") { currentFragment() is PreferencesFragment }
    }

    @Test
    fun viewModeSettingChangesALibraryListWithNoStoredMode() {
        launchConnected()
        // The layout manager is null until the list is set up, so the check below waits for it.
        waitUntil("the library list") { activity.findViewById<RecyclerView?>(R.id.libraryRecyclerView)?.layoutManager != null }
        assertFalse(view<RecyclerView>(R.id.libraryRecyclerView).layoutManager is GridLayoutManager)
        openSettings()
        // Gallery is chosen in settings and Audio is reopened from the drawer; with no mode stored
        // for that view, the new setting must give a grid.
        choose(R.string.pref_key_viewmode, "Gallery")
        chooseInDrawer("Audio")
        waitUntil("the library as a grid") {
            shows(R.id.nav_root_library_fragment) &&
                activity.findViewById<RecyclerView?>(R.id.libraryRecyclerView)?.layoutManager is GridLayoutManager
        }
    }

    /**
     * Resolves the theme's theme_name attribute; gives null when it does not resolve to a string.
     */
    private fun themeName(): String? = TypedValue().let { activity.theme.resolveAttribute(R.attr.theme_name, it, true); it.string?.toString() }

    private fun openSettings() {
        chooseInDrawer(app.getString(R.string.settings))
        // A bound adapter means the preference rows can be read.
        waitUntil("the settings list") { (currentFragment() as? PreferencesFragment)?.listView?.adapter != null }
    }

    private fun shownPreferences(): List<Preference> {
        val adapter = (currentFragment() as PreferencesFragment).listView.adapter as PreferenceGroupAdapter
        // The adapter can give null for a position, so those are skipped.
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }
    }

    /** Taps the list preference's row and the entry of its dialog. */
    private fun choose(key: Int, entry: String) {
        val list = (currentFragment() as PreferencesFragment).listView
        val position = shownPreferences().indexOfFirst { it.key == app.getString(key) }
        // Scrolling binds the row; findViewHolderForAdapterPosition is null until then.
        list.scrollToPosition(position)
        waitUntil("the preference row") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil("the list dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The entry is matched by its shown text, not by its stored value.
        val index = (0 until options.count).first { options.adapter.getItem(it).toString() == entry }
        // The child index is the position less the first visible one, since the dialog's ListView
        // holds only the rows on screen.
        options.performItemClick(options.getChildAt(index - options.firstVisiblePosition), index, options.adapter.getItemId(index))
        waitUntil("the dialog closed") { (ShadowDialog.getLatestDialog() as AlertDialog).isShowing.not() }
    }
}
