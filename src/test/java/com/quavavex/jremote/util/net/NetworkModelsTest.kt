/*
 * Calls the network providers directly, with no screen, against the replacement server and checks
 * the models they parse. These cover login by access key and by address, library view children,
 * zones, playing-now info and file info. connect() logs in and makes the server current before
 * building an MCWSNetworkProvider, and every browse or play test goes through it first.
 * runBlocking turns each suspend call into a plain value to assert on.
 */
package com.quavavex.jremote.util.net

import com.quavavex.jremote.AppTestBase
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.util.net.model.PlaybackInfo
import com.quavavex.jremote.util.tracks.TrackItem
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkModelsTest : AppTestBase() {

    /** Logs in to the replacement server and makes it current, as choosing it in the server list does. */
    private fun connect(): MCWSNetworkProvider {
        val login = runBlocking { LoginNetworkProvider().loginServerAddress("127.0.0.1", server.httpPort(), null, null, false) }
        assertTrue(login.error, login.success)
        (app as JRemoteApplication).setCurrentServer(login.server!!, true)
        return MCWSNetworkProvider(true)
    }

    @Test
    fun loginReadsAccessKeyAndAliveAndASecondLoginOnTheSameProviderAnswers() {
        val provider = LoginNetworkProvider()
        // withTimeout bounds the login at 15 seconds, so a login that never answers fails the test
        // instead of hanging it.
        val first = runBlocking { withTimeout(15_000) { provider.loginAccessKey(server.accessKey(), null, null, false) } }
        assertTrue(first.error, first.success)
        val found = first.server!!
        // AccessKey: addresses and port of the lookup; Alive: name, library and program versions
        assertEquals(listOf("127.0.0.1", "127.0.0.1", server.httpPort(), null, null),
            listOf(found.ipExternal, found.ipList, found.port, found.portSSL, found.fingerprint))
        assertTrue(found.mac!!.startsWith("02-"))
        // Mixed texts and numbers are compared as one list, so a failure shows every field at
        // once.
        assertEquals(listOf("Replacement Library", 24, "27.0.12", 27, 0, "127.0.0.1"),
            listOf(found.name, found.mcversion, found.mcfullversion, found.serverMajorVersion, found.serverMinorVersion, found.ip))
        assertTrue(!found.token.isNullOrEmpty())

        // the first login cancelled its leftover probes; the provider must still answer a second one
        val second = runBlocking { withTimeout(15_000) { provider.loginServerAddress("127.0.0.1", server.httpPort(), null, null, false) } }
        assertTrue(second.error, second.success)
        assertEquals("http://127.0.0.1:${server.httpPort()}/", second.server!!.fullPath)
        // The second login, by address, reaches the same server and gets back the same token.
        assertEquals(found.token, second.server!!.token)
    }

    @Test
    fun browseChildrenReadsNodesAndLeavesAndAFailureStatusFails() {
        val mcws = connect()
        val root = runBlocking { mcws.getLibraryViewChildren(-1) }
        assertTrue(root.success)
        // The root, asked for with -1, gives four nodes, each of type 2 with a scheme id equal to
        // its own id.
        assertEquals(listOf(listOf(1, "Audio", 2, 1), listOf(2, "Images", 2, 2), listOf(3, "Video", 2, 3), listOf(4, "Playlists", 2, 4)),
            root.content!!.entries!!.map { listOf(it.id, it.name, it.type, it.schemeID) })

        val playlists = runBlocking { mcws.getLibraryViewChildren(4) }.content!!.entries!!
        // Playlist entries are of type 3 and carry a playlist id of their own.
        assertEquals(listOf(listOf("Favourites", 3, 501), listOf("Quick Tones", 3, 502)),
            playlists.map { listOf(it.name, it.type, it.playlistID) })

        // a leaf answers OK with no entries
        val leaf = runBlocking { mcws.getLibraryViewChildren(playlists.first().id!!) }
        assertTrue(leaf.success)
        assertTrue(leaf.content!!.entries.isNullOrEmpty())

        // an unknown node answers Status="Failure": no success and no content, the HTTP code kept
        val unknown = runBlocking { mcws.getLibraryViewChildren(9999) }
        assertFalse(unknown.success)
        // The Failure status comes with HTTP 404 here, and that code is kept.
        assertEquals(404, unknown.code)
        assertNull(unknown.content)
    }

    @Test
    fun zonePlaybackAndFileRepliesParse() {
        val mcws = connect()
        val zones = runBlocking { mcws.getZoneInfo() }.content!!
        assertEquals(listOf("Living Room" to false, "Kitchen" to false, "Garden Speaker" to true),
            zones.zoneList.map { it.name to it.dlna })
        // currentZone is the zoneList entry whose id equals currentZoneID.
        assertEquals(zones.currentZoneID, zones.currentZone!!.id)

        val tracks = listOf(101, 102).map { key -> TrackItem().apply { id = key } }
        assertTrue(runBlocking { mcws.playbackPlayAdvanced(1, tracks, 1) }.success)
        val info = runBlocking { mcws.getPlayingNowInfo(1) }.content!!
        // Zone 1 then reports playing the second key sent, 102, with both tracks listed and the
        // volume at half.
        assertEquals(listOf(1, PlaybackInfo.PlaybackState.Play, 102, 187_000L, 0.5, 2),
            listOf(info.zoneID, info.playbackState, info.fileKey, info.durationMS, info.volume, info.playingNowTracks))

        val file = runBlocking { mcws.getFileInfo(101) }.content!!
        assertEquals("2.0", file.version)
        // Fields are read by name from the single item, and Duration stays the text the server
        // sent.
        assertEquals(listOf("101", "Harbour Lights", "214.5"),
            file.items!!.single().fields!!.let { listOf(it["Key"], it["Name"], it["Duration"]) })
    }
}
