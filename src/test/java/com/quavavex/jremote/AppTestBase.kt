package com.quavavex.jremote

import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.host.AppHost
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.sql.DbServer
import com.quavavex.jremote.util.sql.DbServerRepository
import com.quavavex.jremote.util.sql.JRemoteDatabase
import com.quavavex.jremote.util.sql.ViewStateRepository
import mcws.ReplacementServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.nio.file.Paths
import java.time.Duration

/**
 * Starts the replacement server on free loopback ports and the app as Android starts it (the
 * manifest's providers, then its launcher activity), with the access-key lookup setting pointed at
 * the server. The app's process-wide singletons are dropped after each test, as a new process would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
abstract class AppTestBase {
    lateinit var server: ReplacementServer
    lateinit var controller: ActivityController<MainActivity>
    val app: Application get() = RuntimeEnvironment.getApplication()
    val activity: MainActivity get() = controller.get()

    /** Whether the server also answers HTTPS (its certificate takes a moment to make). */
    open val https = false
    open val programVersion: String? = null

    @Before
    fun startServer() {
        val data = Paths.get(System.getProperty("stubs.dir", "stubs"), "server", "library.tsv")
        server = ReplacementServer.start(0, if (https) 0 else -1, data, null, null, programVersion)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(AppHost.ACCESS_KEY_URL_KEY, "http://127.0.0.1:${server.httpPort()}/").commit()
    }

    @After
    fun stopAll() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppHost.endServices()
        server.stop()
        JRemoteDatabase.getInstance(app).close()
        listOf(JRemoteDatabase::class.java, DbServerRepository::class.java, ViewStateRepository::class.java,
            PathManager::class.java).forEach { type ->
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // The process lifecycle starts over, as in a new process; observers of this one go with it.
        val owner = ProcessLifecycleOwner.get()
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true,
            "mRegistry" to LifecycleRegistry(owner)).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
    }

    /** Starts the launcher activity of the manifest, after the providers Android creates first. */
    fun launch(): MainActivity {
        AppHost.attachHost(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return activity
    }

    /** Stores a server for the replacement server's plain port, as the last used one. */
    fun storeServer(autoconnect: Boolean = true): DbServer {
        val stored = DbServer("127.0.0.1", server.httpPort(), null, null)
        stored.id = JRemoteDatabase.getInstance(app).dbServerDao().addServer(stored).toInt()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt(app.getString(R.string.pref_key_lastusedserver), stored.id)
            .putBoolean(app.getString(R.string.pref_key_autoconnect), autoconnect).commit()
        return stored
    }

    /** Starts the app with a stored server, which it reconnects to, and waits for the library. */
    fun launchConnected(): MainActivity {
        storeServer()
        launch()
        waitUntil("the root library") { shows(R.id.nav_root_library_fragment) }
        return activity
    }

    /** Runs the main looper in real time until the condition holds. */
    fun waitUntil(what: String, seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            AppHost.runFor(Duration.ofMillis(40))
        }
    }

    fun currentDestination(): Int? = activity.navController.currentDestination?.id

    /**
     * The fragment shown by the nav host, once it is the current destination's own and has its view:
     * the destination changes before the fragment does, and meanwhile this is null.
     */
    fun currentFragment(): Fragment? {
        val destination = activity.navController.currentDestination as? FragmentNavigator.Destination ?: return null
        return (activity.supportFragmentManager.findFragmentById(R.id.remote_nav_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment?.takeIf { it.javaClass.name == destination.className && it.view != null }
    }

    /** Whether the nav host shows [destination]: it is current, and its own fragment is there with its view. */
    fun shows(destination: Int): Boolean = currentDestination() == destination && currentFragment() != null

    fun screenTexts(): List<String> = AppHost.rootViews().flatMap { AppHost.texts(it) }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Chooses the navigation drawer's entry with this text, as a tap on its row does. */
    fun chooseInDrawer(text: String) {
        val list = view<android.widget.ListView>(R.id.listView)
        val position = (0 until list.count).first { (list.adapter.getItem(it) as com.quavavex.jremote.adapter.model.NavItem).text == text }
        list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.adapter.getItemId(position))
    }

    /** The server list's first server row (not its header). */
    fun serverRow(): View = (view<androidx.recyclerview.widget.RecyclerView>(R.id.serverListRecyclerView)).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { list.getChildViewHolder(it).itemViewType == 0 }
    }

    /** The shown text views of every window whose text is [text]. */
    fun viewsWithText(text: String): List<android.widget.TextView> = AppHost.rootViews().flatMap { shownTextViews(it) }
        .filter { it.text?.toString() == text }

    private fun shownTextViews(view: View): List<android.widget.TextView> = when {
        !view.isShown -> emptyList()
        view is android.widget.TextView -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTextViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
