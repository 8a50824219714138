/*
 * Opens albums of the replacement server's library through openAlbum and checks the track list.
 * The checks cover its header texts and rows, the search filter, the view-mode cycle kept for the
 * view, and how taps, the long-press dialog and the header buttons change zone 0's playlist on the
 * server. Rows are compared as the joined texts given by shownRows, and playlists as the file keys
 * given by serverPlaylist. TrackListMplTest runs the same album check against a server that
 * reports an older version.
 */
package com.quavavex.jremote

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavex.jremote.adapter.TrackGridAdapter
import com.quavavex.jremote.adapter.TrackLineAdapter
import com.quavavex.jremote.adapter.TrackMultilineAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The track list and playing its tracks to a server zone. */
class TrackListTest : AppTestBase() {

    @Test
    fun theTrackListShowsItsHeaderAndTracksAndFilters() {
        openAlbum("The Copper Lanterns", "Harbour Lights")
        val texts = screenTexts()
        // The header counts 4 tracks, and their total is 3:35 + 3:07 + 4:01 + 3:20 = 14:03.
        listOf("The Copper Lanterns", "Harbour Lights", "4 tracks / 14:03", "64Kbps wav").forEach { assertTrue(it, it in texts) }
        assertEquals(listOf("1 | Harbour Lights | 03:35", "2 | Salt and Rope | 03:07", "3 | Lantern Walk | 04:01", "4 | Low Tide | 03:20"),
            shownRows(R.id.trackListRecyclerView))

        // The search ignores case: TIDE matches only Low Tide.
        search("TIDE")
        waitUntil("the filtered tracks") { shownRows(R.id.trackListRecyclerView) == listOf("4 | Low Tide | 03:20") }
        // An empty search brings back all four rows.
        search("")
        waitUntil("every track") { shownRows(R.id.trackListRecyclerView).size == 4 }
    }

    @Test
    fun theViewModeCyclesListImageListGalleryAndIsKeptForTheView() {
        openAlbum("The Copper Lanterns", "Harbour Lights")
        // An album opens as a list.
        assertTrue(trackAdapter() is TrackLineAdapter)
        // Each choice of the view-mode item moves one step, from line to multiline to grid.
        chooseMenuItem(R.id.menu_viewmode)
        waitUntil("the multiline rows") { trackAdapter() is TrackMultilineAdapter }
        chooseMenuItem(R.id.menu_viewmode)
        waitUntil("the grid") { trackAdapter() is TrackGridAdapter && trackList()?.layoutManager is GridLayoutManager }

        // Leaving and opening another album of the same view brings the stored grid back.
        activity.onBackPressedDispatcher.onBackPressed()
        // Going back from the grid returns to the artist's two albums.
        waitUntil("the albums") { shows(R.id.nav_library_fragment) && shownRows(R.id.libraryRecyclerView).size == 2 }
        tapRow(R.id.libraryRecyclerView, "Night Ferry")
        waitUntil("Night Ferry as a grid") {
            shows(R.id.nav_track_list_fragment) && shownRows(R.id.trackListRecyclerView).size == 3 && trackAdapter() is TrackGridAdapter
        }
        // One more step wraps round from grid to list.
        chooseMenuItem(R.id.menu_viewmode)
        waitUntil("the list again") { trackAdapter() is TrackLineAdapter }
    }

    @Test
    fun aTapPlaysTheFilteredListFromTheTappedTrackOrOneTrackByThePlayMode() {
        launchConnected()
        chooseServerZone(0)
        openAlbum("The Copper Lanterns", "Harbour Lights", connected = true)
        chooseMenuItem(R.id.menu_playmode_all_play)
        // The letter o matches Harbour Lights, Salt and Rope and Low Tide but not Lantern Walk, so
        // three rows remain.
        search("o")
        waitUntil("the filtered tracks") { shownRows(R.id.trackListRecyclerView).size == 3 }
        tapRow(R.id.trackListRecyclerView, "Low Tide")
        // Play-all sends the filtered list, keys 101, 102 and 104, and starts at the tapped row:
        // Low Tide is third, position 2 counting from 0.
        waitUntil("the filtered list playing") { serverPlaylist(0) == listOf(101, 102, 104) }
        assertEquals("2", serverZoneInfo(0, "PlayingNowPosition"))

        // A single-track mode plays only the tapped track.
        chooseMenuItem(R.id.menu_playmode_single_add)
        tapRow(R.id.trackListRecyclerView, "Salt and Rope")
        // The add mode appends Salt and Rope, key 102, to the end.
        waitUntil("the track added") { serverPlaylist(0) == listOf(101, 102, 104, 102) }
        chooseMenuItem(R.id.playmode_single_play)
        tapRow(R.id.trackListRecyclerView, "Harbour Lights")
        // The play mode replaces the whole playlist with the tapped track.
        waitUntil("the track playing") { serverPlaylist(0) == listOf(101) }
    }

    @Test
    fun theTrackDialogAndTheHeaderButtonsPlayToTheServerZone() {
        launchConnected()
        chooseServerZone(0)
        openAlbum("The Copper Lanterns", "Night Ferry", connected = true)
        activity.findViewById<View>(R.id.fab_play).performClick()
        // The play button sends the whole album, keys 111 to 113.
        waitUntil("the album playing") { serverPlaylist(0) == listOf(111, 112, 113) }

        row(R.id.trackListRecyclerView, "Last Crossing").performLongClick()
        assertEquals(listOf(R.string.playmode_playnow, R.string.playmode_playnext, R.string.playmode_addto_nowplaying,
            R.string.playmode_playdoctor, R.string.playmode_metadata, R.string.playmode_addto_playlist).map { app.getString(it) },
            contextDialogOptions())
        chooseInContextDialog(R.string.playmode_playnext)
        // Play next puts Last Crossing, key 113, right after the first entry, giving 111, 113 and
        // then the old 112 and 113.
        waitUntil("the track next") { serverPlaylist(0) == listOf(111, 113, 112, 113) }
        // The row's more-options button opens the same dialog.
        row(R.id.trackListRecyclerView, "Fog Signal").findViewById<View>(R.id.imageButton_moredots).performClick()
        contextDialogOptions()
        chooseInContextDialog(R.string.playmode_addto_nowplaying)
        // Adding Fog Signal, key 112, appends it to the end.
        waitUntil("the track added") { serverPlaylist(0) == listOf(111, 113, 112, 113, 112) }

        row(R.id.trackListRecyclerView, "Fog Signal").performLongClick()
        contextDialogOptions()
        chooseInContextDialog(R.string.playmode_playdoctor)
        // The Play Doctor list starts with the chosen track and runs past three entries.
        waitUntil("the Play Doctor list") { serverPlaylist(0).size > 3 && serverPlaylist(0).first() == 112 }

        activity.findViewById<View>(R.id.fab_shuffle).performClick()
        waitUntil("the shuffled album") { serverPlaylist(0).size == 3 }
        // Shuffle replaces the playlist with the same three keys in some order, so only the sorted
        // keys are compared.
        assertEquals(listOf(111, 112, 113), serverPlaylist(0).sorted())
    }

    /**
     * Looked up through the current fragment's view, it is null until the track list is on screen,
     * so the waits can poll it without throwing.
     */
    private fun trackList() = currentFragment()?.view?.findViewById<RecyclerView>(R.id.trackListRecyclerView)

    private fun trackAdapter() = trackList()?.adapter
}

/** Opens the artist's album from the root library (connecting first unless [connected]) and waits for its tracks. */
internal fun AppTestBase.openAlbum(artist: String, album: String, connected: Boolean = false) {
    // Callers that launched and picked a zone themselves pass connected, so the app is not
    // launched twice.
    if (!connected) launchConnected()
    tapRow(R.id.libraryRecyclerView, artist)
    // The album row exists only once the albums screen replaces the artists, so the tap waits for
    // that screen.
    waitUntil("the albums") { shows(R.id.nav_library_fragment) }
    tapRow(R.id.libraryRecyclerView, album)
    waitUntil("the tracks") { shows(R.id.nav_track_list_fragment) && shownRows(R.id.trackListRecyclerView).isNotEmpty() }
}

/** A server older than 26.9 sends its track lists as MPL instead of JSON; the list reads the same. */
class TrackListMplTest : AppTestBase() {
    override val programVersion = "26.0.8"

    @Test
    fun anOlderServerListsTheTracksFromMpl() {
        openAlbum("Mira Okonkwo", "Blue Orchard")
        waitUntil("the four tracks") { shownRows(R.id.trackListRecyclerView).size == 4 }
        val texts = screenTexts()
        // Here the total is 5:05 + 4:09 + 3:14 + 2:02 = 14:30, read from the same MPL reply as the
        // rows.
        listOf("Mira Okonkwo", "Blue Orchard", "4 tracks / 14:30", "64Kbps wav").forEach { assertTrue(it, it in texts) }
        assertEquals(listOf("1 | Blue Orchard | 05:05", "2 | Late Pears | 04:09", "3 | Quiet Kettle | 03:14", "4 | Orchard Reprise | 02:02"),
            shownRows(R.id.trackListRecyclerView))
    }
}
