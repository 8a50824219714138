package com.quavavex.jremote.host

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part of starting the app, as Android would: Robolectric creates JRemoteApplication from
 * the manifest, then this starts the manifest's launcher activity, lets the main looper run in step
 * with real time, prints the texts on screen and saves a PNG of the window.
 *
 * Run by the README's start command (not part of the test suite). System properties:
 * launcher.seconds (how long the app runs, default 8), launcher.png (the PNG's path), and
 * launcher.accesskey.url (the access-key lookup setting, pointed at the replacement server).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("launcher.accesskey.url")?.let { url ->
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AppHost.ACCESS_KEY_URL_KEY, url).commit()
        }
        AppHost.attachHost(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()

        println("== Texts on screen at start ==")
        AppHost.rootViews().forEach { root -> AppHost.texts(root).forEach { println(it) } }
        AppHost.runFor(Duration.ofSeconds(System.getProperty("launcher.seconds", "8").toLong()))

        println("== Texts on screen ==")
        AppHost.rootViews().forEach { root -> AppHost.texts(root).forEach { println(it) } }
        val png = File(System.getProperty("launcher.png", "target/launcher.png")).absoluteFile
        AppHost.savePng(activity.window.decorView, png)
        println("== Screenshot: $png ==")
    }
}

/** The host's helpers: run the main looper in real time, read the windows, save a picture. */
object AppHost {
    /** The default-preferences key of the access-key lookup's base URL. */
    const val ACCESS_KEY_URL_KEY = "pref_key_accesskey_url"

    /** The services bound by the host for the app, ended with endServices(). */
    private val services = mutableListOf<ServiceController<out Service>>()

    /**
     * Android creates the manifest's content providers as the process starts, and answers a
     * bindService with the service's binder; Robolectric does the first on first use and the
     * second only for binders registered with it, so this does both for the manifest's entries.
     */
    fun attachHost(app: Application) {
        val info = app.packageManager.getPackageInfo(app.packageName,
            PackageManager.GET_PROVIDERS or PackageManager.GET_SERVICES)
        info.providers?.forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        info.services?.forEach { service ->
            val component = ComponentName(app, service.name)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(service.name) as Class<Service>
            val intent = Intent().setComponent(component)
            val controller = Robolectric.buildService(type, intent).create()
            services += controller
            shadowOf(app).setComponentNameAndServiceForBindService(component, controller.get().onBind(intent))
        }
    }

    fun endServices() {
        services.forEach { it.destroy() }
        services.clear()
    }

    fun runFor(duration: Duration) {
        val end = System.currentTimeMillis() + duration.toMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun rootViews(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun savePng(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
