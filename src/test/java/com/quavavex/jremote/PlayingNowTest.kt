/*
 * Robolectric UI tests for the Playing Now screen, its playlist page, the metadata screen and the
 * mini player bar, all working against a server zone. Each test first makes a zone current and
 * usually starts playback with playToZone. It then acts on the views with clicks, popup menu
 * choices or synthetic touch gestures. After each step it polls with waitUntil until both the
 * server's reported state, read back through mcws and info, and the on-screen views agree. The
 * gesture helpers at the end build MotionEvent sequences and give the app time to handle each
 * event before the next is sent.
 */
package com.quavavex.jremote

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quavavex.jremote.fragments.PlayingNowControlsFragment
import com.quavavex.jremote.fragments.PlayingNowFragment
import com.quavavex.jremote.fragments.PlayingNowPlaylistFragment
import com.quavavex.jremote.host.AppHost
import com.quavavex.jremote.playback.RemotePlayer
import com.quavavex.jremote.util.ConvertUtil
import com.quavavex.jremote.util.PlayMode
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.viewmodel.BrowseTrackListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Playing Now's controls and playlist, track metadata and the mini player bar. */
class PlayingNowTest : AppTestBase() {
    /**
     * A getter rather than a stored value, so each read casts the current application and returns
     * its playback manager.
     */
    private val playback get() = (app as JRemoteApplication).playbackManager

    @Test
    fun controlsChangeTheZoneOnTheServerAndTheScreenFollows() {
        playToZone(0, "Audio", "The Copper Lanterns", "Harbour Lights")
        openPlayingNow()
        val controls = page<PlayingNowControlsFragment>().requireView()
        fun text(id: Int) = controls.findViewById<TextView>(id).text?.toString() ?: ""
        // Polls until both views match; "1 of 4" is the playing track's one-based place among the
        // four tracks under that browse node.
        waitUntil("the first track") { text(R.id.textView_title) == "Harbour Lights" && text(R.id.textView_playlistCount) == "1 of 4" }
        // The expected text has two spaces before the dash, exactly as the view formats artist and
        // title.
        assertEquals("The Copper Lanterns  - Harbour Lights", text(R.id.textView_artist))
        assertEquals("Replacement Library: Living Room", text(R.id.textView_zoneName))
        // The identity checks below (===) require the views to show the very bitmap objects held
        // in the playback state, not equal copies; the blurred background lives in the outer
        // Playing Now fragment, not in the controls page.
        val cover = playback.playbackState.coverArt
        val background = currentFragment()!!.requireView().findViewById<ImageView>(R.id.imageView_cover)
        waitUntil("the cover and the blurred background") {
            cover.largeCover != null && bitmap(controls.findViewById(R.id.imageView_cover)) === cover.largeCover &&
                cover.blurredCover != null && bitmap(background) === cover.blurredCover
        }

        controls.findViewById<View>(R.id.imageButton_play).performClick()
        // Across these tests the server reports State "2" while playing, "1" when paused and "0"
        // when stopped; the play button's icon flips between play and pause to match.
        waitUntil("paused") { info("State") == "1" && image(controls, R.id.imageButton_play) == R.drawable.control_small_play }
        controls.findViewById<View>(R.id.imageButton_next).performClick()
        waitUntil("the next track") { info("PlayingNowPosition") == "1" && text(R.id.textView_title) == "Salt and Rope" && text(R.id.textView_playlistCount) == "2 of 4" }
        controls.findViewById<View>(R.id.imageButton_prev).performClick()
        waitUntil("the previous track") { info("PlayingNowPosition") == "0" && text(R.id.textView_title) == "Harbour Lights" }

        val progress = controls.findViewById<SeekBar>(R.id.seekBar_progress)
        slide(progress, 0.5f)
        // With a 214.5 s track (see the metadata test), sliding to half gives about 107 s, i.e.
        // PositionMS near 107250 and progress 107; the ranges leave room for touch rounding.
        waitUntil("the seek") { info("PositionMS").toLong() in 100_000..115_000 && progress.progress in 100..115 }
        assertEquals(ConvertUtil.SecondsToTimeString(progress.progress), text(R.id.textView_curTime))

        val volume = controls.findViewById<SeekBar>(R.id.seekBar_volume)
        slide(volume, 0.75f)
        // Progress is a percentage and the server's Volume is the same as a fraction, e.g.
        // progress 75 gives "0.75".
        waitUntil("the volume") { volume.progress in 70..80 && info("Volume").toDouble() == volume.progress / 100.0 }
        assertEquals("${volume.progress}%", text(R.id.textView_volume))

        controls.findViewById<View>(R.id.imageButton_shuffle).performClick()
        // The click opens a popup menu, and choosePopupItem acts on the latest one shown, so it
        // must follow the click.
        choosePopupItem(R.id.menu_shuffle_on)
        waitUntil("shuffle on") { mode("Shuffle") == "On" && image(controls, R.id.imageButton_shuffle) == R.drawable.play_shuffle_on }
        controls.findViewById<View>(R.id.imageButton_repeat).performClick()
        choosePopupItem(R.id.menu_repeat_track)
        waitUntil("repeat track") { mode("Repeat") == "Track" && image(controls, R.id.imageButton_repeat) == R.drawable.play_repeat_one }

        controls.findViewById<View>(R.id.imageButton_play).performClick()
        waitUntil("playing") { info("State") == "2" && image(controls, R.id.imageButton_play) == R.drawable.control_small_pause }
        controls.findViewById<View>(R.id.imageButton_stop).performClick()
        waitUntil("stopped") { info("State") == "0" && image(controls, R.id.imageButton_play) == R.drawable.control_small_play }

        // Clearing goes through the toolbar menu's action handler directly rather than opening the
        // overflow menu.
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_clear, 0)
        waitUntil("the cleared list") { info("PlayingNowTracks") == "0" && text(R.id.textView_title) == "Nothing currently playing" }
        // With an empty list the "i of n" counter is blank rather than "0 of 0".
        assertEquals("", text(R.id.textView_playlistCount))
    }

    @Test
    fun playlistJumpsMovesAndRemovesOnTheServerAndItsButtonsSwitchTheRows() {
        playToZone(0, "Playlists", "Favourites") // 121 Blue Orchard, 103 Lantern Walk, 131 Sketch One, 112 Fog Signal
        openPlayingNow()
        // Jumps straight to the second page without animation so the playlist fragment creates its
        // view at once.
        currentFragment()!!.requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(1, false)
        val page = page<PlayingNowPlaylistFragment>().requireView()
        val list = page.findViewById<RecyclerView>(R.id.playlistRecyclerView)
        waitUntil("four rows") { rows(list).size == 4 }
        assertEquals(listOf("Blue Orchard", "Lantern Walk", "Sketch One", "Fog Signal"), rows(list).map { rowText(it, R.id.textView_title) })

        // Rows are sorted by adapter position, so index 2 is the third track and the server's
        // zero-based position becomes "2".
        rows(list)[2].performClick()
        waitUntil("the tapped track playing") { info("PlayingNowPosition") == "2" && rows(list)[2].findViewById<View>(R.id.imageView_curplaying).isShown }

        // By default the number column shows list positions; the button switches it to each
        // track's own number, here 1, 3, 1 and 2.
        assertEquals(listOf("1", "2", "3", "4"), rows(list).map { rowText(it, R.id.textView_trackNr) })
        page.findViewById<View>(R.id.button_tracknr).performClick()
        waitUntil("track numbers") { rows(list).map { rowText(it, R.id.textView_trackNr) } == listOf("1", "3", "1", "2") }
        assertEquals(R.drawable.btn_cdnr, image(page, R.id.button_tracknr))

        // A shown thumbnail is detected by a positive layout width on the row's image, and the "no
        // thumbnail" choice collapses it to width 0.
        assertTrue(rows(list).all { it.findViewById<View>(R.id.imageView).layoutParams.width > 0 })
        page.findViewById<View>(R.id.button_thumbmode).performClick()
        choosePopupItem(R.id.menu_thumb_no)
        waitUntil("rows without thumbnails") { rows(list).all { it.findViewById<View>(R.id.imageView).layoutParams.width == 0 } }
        assertEquals(R.drawable.listmode_text, image(page, R.id.button_thumbmode))

        page.findViewById<View>(R.id.button_edit).performClick()
        waitUntil("the reorder handles") { rows(list).all { it.findViewById<View>(R.id.imageButton_reorder).isShown } }
        // Dragging the first row one place down swaps keys 121 and 103 on the server.
        dragDown(list, rows(list)[0])
        waitUntil("the moved track on the server") { serverPlaylist(0) == listOf(103, 121, 131, 112) }
        // Row 3 is now key 112, the last one; swiping it away leaves three keys on the server.
        swipeAway(list, rows(list)[3])
        waitUntil("the removed track on the server") { serverPlaylist(0) == listOf(103, 121, 131) }
        waitUntil("three rows") { rows(list).map { rowText(it, R.id.textView_title) } == listOf("Lantern Walk", "Blue Orchard", "Sketch One") }
    }

    @Test
    fun metadataListsTheTracksFieldsByName() {
        playToZone(0, "Audio", "The Copper Lanterns", "Harbour Lights")
        openPlayingNow()
        waitUntil("the track") { playback.playbackState.track?.id == 101 }
        page<PlayingNowControlsFragment>().requireView().findViewById<View>(R.id.imageButton_metadata).performClick()
        waitUntil("the metadata screen") { shows(R.id.nav_metadata_fragment) }
        // Waits for the adapter to hold at least one field before reading items, since the list
        // fills after the screen opens.
        waitUntil("the fields") { (currentFragment()?.view?.findViewById<ListView>(R.id.listView)?.adapter?.count ?: 0) > 0 }
        val list = currentFragment()!!.requireView().findViewById<ListView>(R.id.listView)
        @Suppress("UNCHECKED_CAST")
        val fields = (0 until list.adapter.count).map { list.adapter.getItem(it) as Map.Entry<String, String?> }
        // Field names must come out in ascending order.
        assertEquals(fields.map { it.key }.sorted(), fields.map { it.key })
        val byName = fields.associate { it.key to it.value }
        assertEquals("Harbour Lights", byName["Name"])
        assertEquals("The Copper Lanterns", byName["Artist"])
        // Duration is shown as the server's raw seconds string, not formatted as a time.
        assertEquals("214.5", byName["Duration"])
        waitUntil("the first rows on screen") { screenTexts().containsAll(listOf("Album", "Album Artist", "Artist")) }
    }

    @Test
    fun playerBarShowsTheTrackActsOnTheServerAndOpensPlayingNow() {
        playToZone(0, "Audio", "The Copper Lanterns", "Harbour Lights")
        // The player bar is a fragment of the activity itself, so it is there without opening
        // Playing Now.
        val bar = activity.supportFragmentManager.findFragmentById(R.id.playerBar)!!.requireView()
        fun text(id: Int) = bar.findViewById<TextView>(id).text?.toString()
        // While playing, the bar's play button shows the pause icon.
        waitUntil("the track in the bar") { text(R.id.textView_trackname) == "Harbour Lights" && image(bar, R.id.imageButton_play) == R.drawable.control_small_pause }
        assertEquals("The Copper Lanterns  - Harbour Lights", text(R.id.textView_album))

        bar.findViewById<View>(R.id.imageButton_play).performClick()
        waitUntil("paused") { info("State") == "1" && image(bar, R.id.imageButton_play) == R.drawable.control_small_play }
        bar.findViewById<View>(R.id.imageButton_next).performClick()
        waitUntil("the next track") { info("PlayingNowPosition") == "1" && text(R.id.textView_trackname) == "Salt and Rope" }

        // A click on the bar itself, not on one of its buttons, opens Playing Now.
        bar.performClick()
        waitUntil("Playing Now") { (currentFragment() as? PlayingNowFragment)?.view != null }
    }

    /** The change counter makes the app refetch a list changed elsewhere; "i of n" is the playing key's place in it. */
    @Test
    fun aListChangedOnTheServerIsRefetchedAndAutomaticThumbnailsFollowTheAlbums() {
        // Stores 2 under the playlist thumbnail mode key before playback starts, so the lists read
        // it when they are built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt(app.getString(R.string.pref_key_playlistthumb_mode), 2).commit()
        playToZone(0, "Audio", "The Copper Lanterns", "Harbour Lights")
        openPlayingNow()
        val controls = page<PlayingNowControlsFragment>().requireView()
        val list = page<PlayingNowPlaylistFragment>().requireView().findViewById<RecyclerView>(R.id.playlistRecyclerView)
        fun count() = controls.findViewById<TextView>(R.id.textView_playlistCount).text?.toString()
        fun thumbs() = rows(list).map { it.findViewById<View>(R.id.imageView).layoutParams.width > 0 }.distinct()
        // thumbs() reduces all rows to their distinct shown/hidden states, so listOf(false) means
        // no row has a thumbnail.
        waitUntil("one album without thumbnails") { rows(list).size == 4 && count() == "1 of 4" && thumbs() == listOf(false) }

        // Appends key 121 at the end from outside the app; the playing track stays first, so the
        // count becomes "1 of 5".
        mcws("Playback/PlayByKey?Zone=0&Key=121&Location=End")
        waitUntil("the added track, with thumbnails") { rows(list).size == 5 && count() == "1 of 5" && thumbs() == listOf(true) }

        // Same length: only the change counter tells the app the list moved.
        mcws("Playback/EditPlaylist?Zone=0&Action=Move&Source=0&Target=4")
        // Moving source 0 to target 4 puts the playing track last, so its place becomes "5 of 5"
        // while the title is unchanged.
        waitUntil("the moved list") { count() == "5 of 5" && rowText(rows(list)[4], R.id.textView_title) == "Harbour Lights" }
        assertEquals("Harbour Lights", controls.findViewById<TextView>(R.id.textView_title).text.toString())
    }

    /** Modes set on the server (also Stop, which the app's repeat menu lacks) show as their own icons. */
    @Test
    fun repeatAndShuffleModesOfTheServerShowAsTheirIcons() {
        launchConnected()
        // Both modes are set on zone 1 before it is chosen, so the app's first read of the zone
        // already sees them.
        mcws("Playback/Repeat?Zone=1&Mode=Stop")
        mcws("Playback/Shuffle?Zone=1&Mode=Automatic")
        chooseZone(1)
        openPlayingNow()
        val controls = page<PlayingNowControlsFragment>().requireView()
        waitUntil("the server's modes") {
            image(controls, R.id.imageButton_repeat) == R.drawable.play_repeat_stop &&
                image(controls, R.id.imageButton_shuffle) == R.drawable.play_shuffle_auto
        }
        // Zone 1 has nothing playing here, so only the mode icons are under test.
        assertEquals("Nothing currently playing", controls.findViewById<TextView>(R.id.textView_title).text.toString())
    }

    // ------------------------------------------------------------------ setup and reading

    /** Makes a server zone current as a tap in the zones dialog does (ZoneManager.setZone). */
    private fun chooseZone(zone: Int) {
        chooseServerZone(zone)
        // Choosing a server zone is done once the playback manager's playlist control has become a
        // RemotePlayer.
        waitUntil("the remote player") { playback.playlistControl is RemotePlayer }
    }

    /** Connects, chooses the zone and plays all tracks of the browse node at [path] now, as the track list's play button does. */
    private fun playToZone(zone: Int, vararg path: String) {
        launchConnected()
        chooseZone(zone)
        // Walks the browse tree from ID -1: each name is looked up among the children of the ID
        // found so far, and its ID attribute becomes the next parent. Regex.escape keeps names
        // with special characters literal, and a missing name fails the test via !!.
        val id = path.fold(-1) { parent, name ->
            Regex("<Item ID=\"(-?\\d+)\" Name=\"${Regex.escape(name)}\"").find(mcws("Browse/Children?ID=$parent"))!!.groupValues[1].toInt()
        }
        // Loads the node's tracks the same way the track list does, then hands them to the
        // playback manager.
        val model = BrowseTrackListViewModel(MCWSNetworkProvider(), id, false)
        waitUntil("the node's tracks") { model.tracks.value != null }
        playback.play(activity, model.tracks.value!!.tracks, PlayMode.PlayAllNow)
        // Returns only after the server reports State "2", so callers start from a playing zone.
        waitUntil("the server playing") { info("State") == "2" }
    }

    private fun openPlayingNow() {
        activity.showPlayingNow()
        waitUntil("Playing Now") { (currentFragment() as? PlayingNowFragment)?.view != null }
    }

    /**
     * Inline with a reified type so the "is T" checks can run; waits for a child fragment of that
     * type with a view before returning it.
     */
    private inline fun <reified T : Fragment> page(): T {
        val pages = currentFragment()!!.childFragmentManager
        waitUntil("the page") { pages.fragments.any { it is T && it.view != null } }
        return pages.fragments.first { it is T } as T
    }

    /**
     * Returns the text of the named Item element in a reply; the name is put into the pattern
     * unescaped, and !! fails if the item is absent.
     */
    private fun item(reply: String, name: String) = Regex("<Item Name=\"$name\">([^<]*)</Item>").find(reply)!!.groupValues[1]

    /**
     * Reads zone 0 only and fails on a null value.
     */
    private fun info(name: String) = serverZoneInfo(0, name)!!

    /**
     * Asks Playback/<command> for zone 0's current setting and takes its Mode item.
     */
    private fun mode(command: String) = item(mcws("Playback/$command?Zone=0"), "Mode")

    /**
     * Gives the resource id the shown drawable was created from, via Robolectric's shadow, or null
     * when the view has no drawable.
     */
    private fun image(root: View, id: Int) = root.findViewById<ImageView>(id).drawable?.let { shadowOf(it).createdFromResId }

    private fun bitmap(view: ImageView) = (view.drawable as? BitmapDrawable)?.bitmap

    /**
     * Only attached children are listed, ordered by adapter position because child order can
     * differ after moves or removals.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }

    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun choosePopupItem(id: Int) {
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(id, 0)
    }

    // ------------------------------------------------------------------ touches, as a finger gives them

    private fun touch(target: View, action: Int, x: Float, y: Float, down: Long) {
        // Every event of a gesture shares the same down time; the event is recycled after
        // dispatch, and running the host for 60 ms lets the app handle it before the next event.
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        target.dispatchTouchEvent(event)
        event.recycle()
        AppHost.runFor(java.time.Duration.ofMillis(60))
    }

    /** Slides the bar's thumb to [fraction] of its track. */
    private fun slide(bar: SeekBar, fraction: Float) {
        val left = bar.paddingLeft.toFloat()
        val width = (bar.width - bar.paddingLeft - bar.paddingRight).toFloat()
        val y = bar.height / 2f
        val down = SystemClock.uptimeMillis()
        // The touch starts a quarter of the track away from the target so the move really changes
        // the value: fraction 0.75 starts at 0.5, fraction 0.5 starts at 0.75.
        val start = left + width * (if (fraction > 0.5f) fraction - 0.25f else fraction + 0.25f)
        touch(bar, MotionEvent.ACTION_DOWN, start, y, down)
        touch(bar, MotionEvent.ACTION_MOVE, left + width * fraction, y, down)
        touch(bar, MotionEvent.ACTION_UP, left + width * fraction, y, down)
    }

    /**
     * Adds each view's left/top less its scroll up the parent chain, giving a position in the
     * ancestor's coordinates. The ancestor must be on that chain, otherwise the walk reaches a
     * non-View parent and the cast throws.
     */
    private fun offset(view: View, ancestor: View): Pair<Float, Float> {
        var x = 0f
        var y = 0f
        var v = view
        while (v !== ancestor) {
            x += v.left - v.scrollX
            y += v.top - v.scrollY
            v = v.parent as View
        }
        return x to y
    }

    /** Drags the row down by its reorder handle to the place of the row below. */
    private fun dragDown(list: RecyclerView, row: View) {
        val handle = row.findViewById<View>(R.id.imageButton_reorder)
        val (hx, hy) = offset(handle, list)
        // Presses the centre of the reorder handle.
        val x = hx + handle.width / 2f
        val y = hy + handle.height / 2f
        val down = SystemClock.uptimeMillis()
        touch(list, MotionEvent.ACTION_DOWN, x, y, down)
        // Moves in steps to 1.3 row heights below the start, past the next row, and releases
        // there.
        listOf(0.3f, 0.6f, 0.9f, 1.2f, 1.3f).forEach { touch(list, MotionEvent.ACTION_MOVE, x, y + row.height * it, down) }
        touch(list, MotionEvent.ACTION_UP, x, y + row.height * 1.3f, down)
    }

    /** Swipes the row sideways off the list. */
    private fun swipeAway(list: RecyclerView, row: View) {
        val (_, ry) = offset(row, list)
        val y = ry + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // A horizontal drag from 30% to 95% of the list's width at the row's middle height.
        touch(list, MotionEvent.ACTION_DOWN, list.width * 0.3f, y, down)
        listOf(0.4f, 0.55f, 0.7f, 0.85f, 0.95f).forEach { touch(list, MotionEvent.ACTION_MOVE, list.width * it, y, down) }
        touch(list, MotionEvent.ACTION_UP, list.width * 0.95f, y, down)
    }
}
