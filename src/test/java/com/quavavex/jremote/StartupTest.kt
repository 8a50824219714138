/*
 * Checks where the launcher lands. With nothing stored it shows the startup server list in its
 * empty state, a stored server without autoconnect also gives the list, and with autoconnect on it
 * opens the reconnected server's library.
 */
package com.quavavex.jremote

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartupTest : AppTestBase() {

    @Test
    fun launcherWithNoStoredServerLandsOnTheServerList() {
        launch()
        waitUntil("the server list") { shows(R.id.nav_server_list_fragment_startup) }
        waitUntil("the no-servers state") { activity.findViewById<android.view.View?>(R.id.container_noservers)?.isShown == true }
        assertEquals(R.id.nav_server_list_fragment_startup, currentDestination())
        assertTrue(screenTexts().isNotEmpty())
    }

    @Test
    fun startReconnectsToTheLastServerWithAutoconnect() {
        launchConnected()
        val current = (app as JRemoteApplication).currentServer!!
        assertEquals("Replacement Library", current.name)
        assertEquals("http://127.0.0.1:${server.httpPort()}/", current.fullPath)
    }

    @Test
    fun startWithoutAutoconnectShowsTheServerList() {
        storeServer(autoconnect = false)
        launch()
        waitUntil("the server list") { shows(R.id.nav_server_list_fragment_startup) }
        // No server becomes current while the list waits for a choice.
        assertEquals(null, (app as JRemoteApplication).currentServer)
    }
}
