package com.quavavex.jremote

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartupTest : AppTestBase() {

    @Test
    fun launcherWithNoStoredServerLandsOnTheServerList() {
        launch()
        waitUntil("the server list") { currentDestination() == R.id.nav_server_list_fragment_startup }
        waitUntil("the no-servers state") { activity.findViewById<android.view.View?>(R.id.container_noservers)?.isShown == true }
        assertEquals(R.id.nav_server_list_fragment_startup, currentDestination())
        assertTrue(screenTexts().isNotEmpty())
    }
}
