package com.quavavex.jremote

import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavex.jremote.fragments.ContextDialogFragment
import com.quavavex.jremote.host.AppHost
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.view.DialogPlayModeOption
import com.quavavex.jremote.view.ListViewMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/** Browsing the library and playing whole albums from the context dialog. */
class LibraryTest : AppTestBase() {

    @Test
    fun anInnerNodeGoesDownALevelAndALeafOpensItsTrackList() {
        launchConnected()
        waitUntil("the artists of Audio") { shownRows(R.id.libraryRecyclerView).size == 3 }
        assertEquals("Audio", activity.supportActionBar?.title)
        assertEquals(listOf("The Copper Lanterns", "Mira Okonkwo", "Test Tones"), shownRows(R.id.libraryRecyclerView))
        assertTrue("3 items" in screenTexts())

        tapRow(R.id.libraryRecyclerView, "The Copper Lanterns")
        waitUntil("the artist's albums") { shows(R.id.nav_library_fragment) && shownRows(R.id.libraryRecyclerView).size == 2 }
        assertEquals(listOf("Harbour Lights", "Night Ferry"), shownRows(R.id.libraryRecyclerView))
        assertEquals("The Copper Lanterns", activity.supportActionBar?.title)

        tapRow(R.id.libraryRecyclerView, "Harbour Lights")
        waitUntil("the album's tracks") { shows(R.id.nav_track_list_fragment) && shownRows(R.id.trackListRecyclerView).size == 4 }
    }

    @Test
    fun theViewModeIsStoredPerViewAndKeptOnComingBack() {
        launchConnected()
        waitUntil("the artists as a list") { shownRows(R.id.libraryRecyclerView).size == 3 }
        assertTrue(libraryLayout() !is GridLayoutManager)
        // A browse view toggles ImageList and Gallery: the default List steps to ImageList, drawn as a list too.
        chooseMenuItem(R.id.menu_viewmode)
        assertEquals(ListViewMode.ImageList, storedMode())
        assertTrue(libraryLayout() !is GridLayoutManager)
        chooseMenuItem(R.id.menu_viewmode)
        waitUntil("the artists as a grid") { libraryLayout() is GridLayoutManager }
        assertEquals(ListViewMode.Gallery, storedMode())

        // A level below has no scheme of its own and opens in its view's mode.
        tapRow(R.id.libraryRecyclerView, "Mira Okonkwo")
        waitUntil("the artist's albums") { shows(R.id.nav_library_fragment) && shownRows(R.id.libraryRecyclerView).size == 1 }
        assertTrue(libraryLayout() is GridLayoutManager)

        // Another view keeps its own mode; back in Audio the stored grid comes back.
        chooseInDrawer("Video")
        waitUntil("the Video root") { activity.supportActionBar?.title == "Video" && shownRows(R.id.libraryRecyclerView).isNotEmpty() }
        assertTrue(libraryLayout() !is GridLayoutManager)
        chooseInDrawer("Audio")
        waitUntil("Audio as a grid again") {
            activity.supportActionBar?.title == "Audio" && shownRows(R.id.libraryRecyclerView).size == 3 && libraryLayout() is GridLayoutManager
        }
    }

    @Test
    fun searchFiltersTheListAndARefreshKeepsTheFilter() {
        launchConnected()
        waitUntil("the artists") { shownRows(R.id.libraryRecyclerView).size == 3 }
        search("TONES")
        waitUntil("the filtered artists") { shownRows(R.id.libraryRecyclerView) == listOf("Test Tones") }
        assertTrue("1 items" in screenTexts())

        // A reload binds a new adapter, which keeps the filter.
        val before = libraryList()?.adapter
        viewsWithText(app.getString(R.string.library_refresh)).single().performClick()
        waitUntil("the reloaded artists") { libraryList()?.adapter !== before }
        waitUntil("the filter kept") { shownRows(R.id.libraryRecyclerView) == listOf("Test Tones") }

        search("")
        waitUntil("every artist") { shownRows(R.id.libraryRecyclerView).size == 3 }
    }

    @Test
    fun theAlbumDialogPlaysNowNextAddsShufflesAndRunsPlayDoctorOnTheServerZone() {
        launchConnected()
        chooseServerZone(0)
        waitUntil("the artists") { shownRows(R.id.libraryRecyclerView).size == 3 }
        tapRow(R.id.libraryRecyclerView, "The Copper Lanterns")
        waitUntil("the albums") { shows(R.id.nav_library_fragment) && shownRows(R.id.libraryRecyclerView).size == 2 }

        row(R.id.libraryRecyclerView, "Harbour Lights").performLongClick()
        val options = contextDialogOptions()
        assertEquals(listOf(R.string.playmode_playnow, R.string.playmode_playnext, R.string.playmode_addto_nowplaying,
            R.string.playmode_shuffleplay, R.string.playmode_playdoctor).map { app.getString(it) }, options)
        chooseInContextDialog(R.string.playmode_playnow)
        waitUntil("the album playing") { serverPlaylist(0) == listOf(101, 102, 103, 104) }

        contextDialogOn("Night Ferry", R.string.playmode_playnext)
        waitUntil("the next album") { serverPlaylist(0) == listOf(101, 111, 112, 113, 102, 103, 104) }
        contextDialogOn("Night Ferry", R.string.playmode_addto_nowplaying)
        waitUntil("the album added") { serverPlaylist(0) == listOf(101, 111, 112, 113, 102, 103, 104, 111, 112, 113) }

        contextDialogOn("Harbour Lights", R.string.playmode_shuffleplay)
        waitUntil("the shuffled album") { serverPlaylist(0).size == 4 }
        assertEquals(listOf(101, 102, 103, 104), serverPlaylist(0).sorted())

        // Play Doctor starts with the album and follows it with related files of the server's choice.
        contextDialogOn("Night Ferry", R.string.playmode_playdoctor)
        waitUntil("the Play Doctor list") { serverPlaylist(0).take(3) == listOf(111, 112, 113) }
        assertTrue(serverPlaylist(0).containsAll(listOf(101, 102, 103, 104)))
    }

    private fun storedMode() = InjectorUtils.getViewStateRepository(app).getBrowseListViewMode(1, null)

    private fun libraryList() = currentFragment()?.view?.findViewById<RecyclerView>(R.id.libraryRecyclerView)

    private fun libraryLayout() = libraryList()?.layoutManager

    private fun contextDialogOn(name: String, option: Int) {
        row(R.id.libraryRecyclerView, name).performLongClick()
        contextDialogOptions()
        chooseInContextDialog(option)
    }
}

/** The shown row views of the current screen's list, header row left out; none while the screen changes. */
private fun AppTestBase.shownRowViews(listId: Int): List<View> {
    val list = currentFragment()?.view?.findViewById<RecyclerView>(listId) ?: return emptyList()
    return (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildAdapterPosition(it) > 0 }
}

/** The texts of the shown rows of the current screen's list, header row left out. */
internal fun AppTestBase.shownRows(listId: Int): List<String> =
    shownRowViews(listId).map { AppHost.texts(it).joinToString(" | ") }

/** The shown row (not the header) of the current screen's list that holds [text], once the screen shows it. */
internal fun AppTestBase.row(listId: Int, text: String): View {
    waitUntil("a row with $text") { shownRowViews(listId).any { text in AppHost.texts(it) } }
    return shownRowViews(listId).first { text in AppHost.texts(it) }
}

internal fun AppTestBase.tapRow(listId: Int, text: String) {
    row(listId, text).performClick()
}

/** Chooses the toolbar's menu item (or an item of its submenus), as a tap on it does. */
internal fun AppTestBase.chooseMenuItem(id: Int) {
    view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
}

/** Types [term] into the toolbar's search field. */
internal fun AppTestBase.search(term: String) {
    (view<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView).setQuery(term, false)
}

private fun AppTestBase.contextDialogList(): ListView? =
    ((activity.supportFragmentManager.findFragmentByTag(ContextDialogFragment.TAG) as? ContextDialogFragment)
        ?.dialog as? AlertDialog)?.takeIf { it.isShowing }?.findViewById(R.id.listView)

/** Waits for the context dialog and gives the names of its options (below its header row). */
internal fun AppTestBase.contextDialogOptions(): List<String> {
    waitUntil("the context dialog") { contextDialogList() != null }
    val list = contextDialogList()!!
    return (1 until list.adapter.count).map { (list.adapter.getItem(it) as DialogPlayModeOption).name }
}

/** Taps the context dialog's option and waits for the dialog to go. */
internal fun AppTestBase.chooseInContextDialog(option: Int) {
    val list = contextDialogList()!!
    val position = (1 until list.adapter.count).first { (list.adapter.getItem(it) as DialogPlayModeOption).name == app.getString(option) }
    list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.adapter.getItemId(position))
    waitUntil("the dialog gone") { activity.supportFragmentManager.findFragmentByTag(ContextDialogFragment.TAG) == null }
}

/** Makes a zone of the server current, as a tap on it in the zones dialog does. */
internal fun AppTestBase.chooseServerZone(id: Int) {
    val zones = (app as JRemoteApplication).zoneManager
    zones.refreshZones()
    waitUntil("the server's zones") { zones.zoneList.value?.getZoneFromID(id) != null }
    zones.setZone(id)
    waitUntil("zone $id") { zones.currentZone.value?.id == id }
}

/** The file keys of the zone's playlist on the server, read through its HTTP API. */
internal fun AppTestBase.serverPlaylist(zone: Int): List<Int> =
    Regex("<Field Name=\"Key\">(\\d+)</Field>").findAll(mcws("Playback/Playlist?Zone=$zone&Fields=Key"))
        .map { it.groupValues[1].toInt() }.toList()

/** The zone's Playback/Info value [name] on the server. */
internal fun AppTestBase.serverZoneInfo(zone: Int, name: String): String? =
    Regex("<Item Name=\"$name\">([^<]*)</Item>").find(mcws("Playback/Info?Zone=$zone"))?.groupValues?.get(1)

internal fun AppTestBase.mcws(command: String): String =
    URL("http://127.0.0.1:${server.httpPort()}/MCWS/v1/$command${if ('?' in command) '&' else '?'}Token=${PathManager.getInstance().getAuthToken()}").readText()
