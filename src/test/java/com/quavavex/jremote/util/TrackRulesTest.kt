/*
 * Loads every track of the library twice and checks that both loads give the same fields. The
 * first load comes from the current replacement server and the second from one started as version
 * 26.0.8. libraryTracks logs in, makes that server current, builds the browse model and waits for
 * its tracks. The version check it returns therefore answers for whichever server was made current
 * last.
 */
package com.quavavex.jremote.util

import com.quavavex.jremote.AppTestBase
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.util.net.LoginNetworkProvider
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackMediaType
import com.quavavex.jremote.viewmodel.BrowseTrackListViewModel
import kotlinx.coroutines.runBlocking
import mcws.ReplacementServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.file.Paths

class TrackRulesTest : AppTestBase() {

    /** Logs in as the server list does, makes the server current, and loads the whole library's files. */
    private fun libraryTracks(port: Int): Pair<Boolean, List<TrackItem>> {
        val login = runBlocking { LoginNetworkProvider().loginServerAddress("127.0.0.1", port, null, null, false) }
        assertTrue(login.error, login.success)
        (app as JRemoteApplication).setCurrentServer(login.server!!, true)
        val model = InjectorUtils.provideBrowseTrackListViewModelFactory(app, -1)
            .create(BrowseTrackListViewModel::class.java)
        waitUntil("the track list of port $port") { model.tracks.value != null }
        // The version check is read after setCurrentServer, so it answers for the server just
        // logged in to.
        return Util.serverVersionCheck(26, 9) to model.tracks.value!!.tracks
    }

    private fun texts(t: TrackItem) =
        listOf(t.id, t.name, t.durationString, t.subHeader, t.bottomText, t.trackOrEpisode, t.mediaType, t.isTvSeries)

    @Test
    fun jsonAndMplServersGiveTheSameTrackTexts() {
        val data = Paths.get(System.getProperty("stubs.dir", "stubs"), "server", "library.tsv")
        val older = ReplacementServer.start(0, -1, data, null, null, "26.0.8")
        val (json, fromJson) = libraryTracks(server.httpPort())
        // The older server is stopped even when its login or load fails.
        val (mplJson, fromMpl) = try { libraryTracks(older.httpPort()) } finally { older.stop() }

        // Only the current server passes the 26.9 check, so the two lists come from JSON and from
        // MPL respectively.
        assertEquals(true to false, json to mplJson)
        assertEquals(fromJson.map(::texts), fromMpl.map(::texts))
        // an album track: album over artist, track number; a TV episode: series over season, episode
        assertEquals(listOf(101, "Harbour Lights", "03:35", "Harbour Lights", "The Copper Lanterns", "1",
            TrackMediaType.Audio, false), texts(fromMpl.first { it.id == 101 }))
        assertEquals(listOf(312, "Storm Warning", "00:45", "Harbour Patrol", "1", "2",
            TrackMediaType.Video, true), texts(fromMpl.first { it.id == 312 }))
        // a video without series and season is no episode: no album, artist or track number
        assertEquals(listOf(301, "The Long Coast", "01:35", "", "", "",
            TrackMediaType.Video, false), texts(fromMpl.first { it.id == 301 }))
    }
}
