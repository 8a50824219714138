/*
 * Drives the app through Robolectric against the replacement server and then reads the servers
 * table directly to check what was kept. Each test opens a screen through the helpers below, types
 * into its fields, taps, and waits for a screen or a message. The add tests go through
 * openAddScreen and connect, and they check each failure by its message and an empty table. The
 * list and edit tests start either from a row stored by storeServer or from launchConnected.
 * ServerHttpsTest repeats the manual add over HTTPS, answering the certificate prompt once with no
 * and once with yes.
 */
package com.quavavex.jremote

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.quavavex.jremote.fragments.ServerAddFragment
import com.quavavex.jremote.fragments.ServerEditFragment
import com.quavavex.jremote.host.AppHost
import com.quavavex.jremote.util.sql.JRemoteDatabase
import mcws.ReplacementServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket
import java.nio.file.Paths
import java.time.Duration

/** Adding a server by access key or address, the server list and the edit screen. */
class ServerTest : AppTestBase() {

    @Test
    fun addServerByAccessKeyLogsInAndKeepsIt() {
        openAddScreen(accessKey = true)
        connect(R.id.accesskey to server.accessKey())
        waitUntil("the root library") { shows(R.id.nav_root_library_fragment) }
        // The key, the name the server reports and its HTTP port all end up in one stored row.
        val stored = storedServer()
        assertEquals(server.accessKey(), stored["accessKey"])
        assertEquals("Replacement Library", stored["name"])
        assertEquals("${server.httpPort()}", stored["port"])
        // The server made current by the login is reached over plain HTTP at the loopback address,
        // so fullPath ends in the port and a slash.
        assertEquals("http://127.0.0.1:${server.httpPort()}/", (app as JRemoteApplication).currentServer!!.fullPath)
    }

    @Test
    fun accessKeyErrors() {
        openAddScreen(accessKey = true)
        // A key as short as ABC gets the app's missing-key message, while ZZZ999 gets the lookup's
        // failure text, and the next steps check both.
        connect(R.id.accesskey to "ABC")
        waitForText(app.getString(R.string.feedback_connect_acccesskey_missing))
        connect(R.id.accesskey to "ZZZ999")
        waitForText("Access Key lookup failed")
        // The lookup of a server without HTTPS names no SSL port.
        view<CompoundButton>(R.id.switchSecureConnection).performClick()
        connect(R.id.accesskey to server.accessKey())
        waitForText("No SSL/TLS server port found")
        // None of the three attempts leaves the add screen or writes a row.
        assertTrue(currentFragment() is ServerAddFragment)
        assertEquals(0, storedCount())
    }

    @Test
    fun addServerByAddressAndPortLogsIn() {
        openAddScreen(accessKey = false)
        // No user name or password is typed, and the login still succeeds against the default
        // server.
        connect(R.id.editTextAddress to "127.0.0.1", R.id.editTextPort to "${server.httpPort()}")
        waitUntil("the root library") { shows(R.id.nav_root_library_fragment) }
        val stored = storedServer()
        assertEquals("127.0.0.1", stored["ipExternal"])
        assertEquals("${server.httpPort()}", stored["port"])
        // useSSL is read back as text, so the switch left off reads as 0.
        assertEquals("0", stored["useSSL"])
    }

    @Test
    fun addressErrors() {
        openAddScreen(accessKey = false)
        // An address of only spaces is refused as invalid.
        connect(R.id.editTextAddress to "  ")
        waitForText(app.getString(R.string.feedback_connect_address_invalid))
        // Binding to port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so the connect below is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        connect(R.id.editTextAddress to "127.0.0.1", R.id.editTextPort to "$closedPort")
        waitForText("Unable to connect to server")
        assertTrue(currentFragment() is ServerAddFragment)
        assertEquals(0, storedCount())
    }

    @Test
    fun wrongPasswordFailsToAuthenticateAndTheRightOneLogsIn() {
        // The shared server is stopped and replaced by one started with the credentials used
        // below, so a login with any other password is refused.
        server.stop()
        server = ReplacementServer.start(0, -1, Paths.get(System.getProperty("stubs.dir", "stubs"), "server", "library.tsv"),
            "ann", "secret", null)
        openAddScreen(accessKey = false)
        connect(R.id.editTextAddress to "127.0.0.1", R.id.editTextPort to "${server.httpPort()}",
            R.id.username to "ann", R.id.password to "wrong")
        // A refused login keeps nothing.
        waitForText("Unable to authenticate to server")
        assertEquals(0, storedCount())
        // A second login through the same screen answers too.
        connect(R.id.password to "secret")
        waitUntil("the root library") { shows(R.id.nav_root_library_fragment) }
        // The user name of the login that succeeded is kept in the one row.
        assertEquals("ann", storedServer()["username"])
    }

    @Test
    fun chooseServerFromTheListThenEditMode() {
        // With autoconnect off, starting the app shows the server list instead of reconnecting, so
        // the row is there to be tapped.
        val stored = storeServer(autoconnect = false)
        launch()
        // The WOL text shows in the list only while no server is connected; the checks below find
        // it gone afterwards.
        waitUntil("the server row") { viewsWithText("WOL").isNotEmpty() }
        // Not connected: the header with its intro, and no Edit.
        assertTrue(viewsWithText(app.getString(R.string.server_list_intro)).isNotEmpty())
        serverRow().performClick()
        waitUntil("the root library") { shows(R.id.nav_root_library_fragment) }
        // The tapped row's server, with the id it was stored under, becomes current.
        assertEquals(stored.id, (app as JRemoteApplication).currentServer!!.id)

        chooseInDrawer(app.getString(R.string.my_servers))
        // Opened from the drawer while connected, the list is in edit mode, so its rows show Edit.
        waitUntil("the list in edit mode") { shows(R.id.nav_server_list_fragment) && viewsWithText("Edit").isNotEmpty() }
        assertTrue(viewsWithText(app.getString(R.string.server_list_intro)).isEmpty())
        assertTrue(viewsWithText("WOL").isEmpty())
        // The current server's row is marked as activated.
        assertTrue(serverRow().isActivated)
    }

    @Test
    fun editServerStoresChanges() {
        launchConnected()
        val id = (app as JRemoteApplication).currentServer!!.id
        chooseInDrawer(app.getString(R.string.my_servers))
        waitUntil("the Edit button") { viewsWithText("Edit").isNotEmpty() }
        viewsWithText("Edit").first().performClick()
        // The wait covers the name text as well as the fragment, since the fields are filled after
        // the screen appears.
        waitUntil("the edit screen") {
            currentFragment() is ServerEditFragment && activity.findViewById<EditText?>(R.id.editTextServername)?.text?.toString() == "Replacement Library"
        }
        assertEquals("${server.httpPort()}", view<EditText>(R.id.editTextPort).text.toString())

        val name = view<EditText>(R.id.editTextServername)
        assertTrue(name.requestFocus())
        name.setText("Den")
        // Focus moving on saves the field it leaves.
        val username = view<EditText>(R.id.editTextUsername)
        assertTrue(username.requestFocus())
        // Typing goes on in the next field while the name is saved: when the saved server comes
        // back to the screen, what is typed stays.
        username.setText("bob")
        waitUntil("the name stored") { storedServer()["name"] == "Den" }
        // One more second on the main looper gives a late reload of the saved server time to
        // overwrite the field before it is checked.
        AppHost.runFor(Duration.ofSeconds(1))
        assertEquals("bob", username.text.toString())
        // The SSL switch is saved at once and shows the default secure port.
        view<CompoundButton>(R.id.switchSecureConnection).performClick()
        assertEquals("52200", view<EditText>(R.id.editTextPort).text.toString())
        waitUntil("useSSL stored") { storedServer()["useSSL"] == "1" }
        // The field still focused is saved when the screen is left.
        activity.onBackPressed()
        waitUntil("the server list") { shows(R.id.nav_server_list_fragment) }
        waitUntil("the user name stored") { storedServer()["username"] == "bob" }
        // The id is unchanged and storedServer still finds exactly one row, so the edits updated
        // the existing row and added none.
        assertEquals(id.toString(), storedServer()["id"])
        // A later zone change stores the zone and keeps the edits.
        chooseServerZone(1)
        waitUntil("the zone stored") { storedServer()["zoneId"] == "1" }
        assertEquals(listOf("Den", "bob"), listOf(storedServer()["name"], storedServer()["username"]))
    }

    /**
     * Launches the app and walks from the add button, through the choice between access key and
     * manual entry, to the form with Connect. It waits for each step's view before tapping it.
     */
    private fun openAddScreen(accessKey: Boolean) {
        launch()
        val add = app.getString(R.string.server_add_button)
        waitUntil("the add button") { viewsWithText(add).isNotEmpty() }
        viewsWithText(add).first().performClick()
        val choice = if (accessKey) R.id.buttonAccessKey else R.id.buttonManual
        waitUntil("the add choice") { activity.findViewById<View?>(choice) != null }
        view<View>(choice).performClick()
        waitUntil("the add screen") { activity.findViewById<View?>(R.id.buttonConnect) != null }
    }

    /**
     * Sets the given fields in order and then taps Connect; fields not listed keep their text,
     * which is why a retry can pass only the password.
     */
    private fun connect(vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> view<EditText>(id).setText(text) }
        view<View>(R.id.buttonConnect).performClick()
    }

    /**
     * Matches whole on-screen texts, not substrings, so the message must be one view's entire
     * text.
     */
    private fun waitForText(text: String) = waitUntil("\"$text\"") { text in screenTexts() }

    /**
     * COUNT(*) yields one row even on an empty table, so moveToFirst always finds it.
     */
    private fun storedCount(): Int =
        JRemoteDatabase.getInstance(app).openHelper.readableDatabase.query("SELECT COUNT(*) FROM servers").use { it.moveToFirst(); it.getInt(0) }

    /** The one stored server's columns, as text. */
    private fun storedServer(): Map<String, String?> =
        JRemoteDatabase.getInstance(app).openHelper.readableDatabase.query("SELECT * FROM servers").use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            // getString gives integer columns as text, so flags read 0 or 1 and ports read as
            // digits, and a NULL column maps to null.
            c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) }
        }
}

/** Adding a server over HTTPS: the certificate prompt. */
class ServerHttpsTest : AppTestBase() {
    override val https = true

    @Test
    fun deniedCertificateFailsAndAcceptedOneConnectsAndIsKept() {
        launch()
        val add = app.getString(R.string.server_add_button)
        waitUntil("the add button") { viewsWithText(add).isNotEmpty() }
        viewsWithText(add).first().performClick()
        waitUntil("the add choice") { activity.findViewById<View?>(R.id.buttonManual) != null }
        view<View>(R.id.buttonManual).performClick()
        waitUntil("the add screen") { activity.findViewById<View?>(R.id.buttonConnect) != null }

        // Turning SSL on fills the port field with 52200, which the next step replaces with the
        // test server's HTTPS port.
        view<EditText>(R.id.editTextAddress).setText("127.0.0.1")
        view<CompoundButton>(R.id.switchSecureConnection).performClick()
        assertEquals("52200", view<EditText>(R.id.editTextPort).text.toString())
        view<EditText>(R.id.editTextPort).setText("${server.httpsPort()}")
        // Denied, the certificate is refused and the server can't be reached.
        view<View>(R.id.buttonConnect).performClick()
        // Denying the prompt makes the connection fail.
        trustPrompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil("the error") { "Unable to connect to server" in screenTexts() }

        // The denied certificate is not remembered: a second Connect prompts again, and this time
        // the prompt shows the server's fingerprint.
        view<View>(R.id.buttonConnect).performClick()
        val prompt = trustPrompt()
        assertTrue(app.getString(R.string.trust_title) in screenTexts())
        assertTrue(screenTexts().any { server.certificateFingerprint() in it })
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil("the root library") { shows(R.id.nav_root_library_fragment) }
        val current = (app as JRemoteApplication).currentServer!!
        assertEquals("https://127.0.0.1:${server.httpsPort()}/", current.fullPath)
        // The accepted fingerprint is kept in additionalFingerprints of the row that has useSSL on
        // and this HTTPS port; the wait covers a store that finishes after the library opens.
        waitUntil("the stored fingerprint") {
            JRemoteDatabase.getInstance(app).openHelper.readableDatabase
                .query("SELECT additionalFingerprints FROM servers WHERE useSSL = 1 AND portSSL = ?", arrayOf(server.httpsPort()))
                .use { it.moveToFirst() && it.getString(0) == server.certificateFingerprint() }
        }
    }

    private fun trustPrompt(): AlertDialog {
        // Polls Robolectric's latest dialog until it is a showing AlertDialog, then returns it so
        // one of its buttons can be pressed.
        waitUntil("the trust prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
}
