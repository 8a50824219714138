/*
 * Settings screen built from the preferences XML. When the view is created, it takes the
 * activity's action bar and the app bar's background. On resume it shows the title, turns off
 * touch handling on the toolbar and makes the toolbar background opaque. Shared-preference changes
 * are listened to only between onResume and onPause, and a theme change reapplies the theme colors
 * and recreates the activity.
 */
package com.quavavex.jremote.fragments

import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.appbar.AppBarLayout
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.view.ClickThroughToolbar

class PreferencesFragment : PreferenceFragmentCompat(),
        SharedPreferences.OnSharedPreferenceChangeListener {

    private var actionBar: ActionBar? = null
    private var toolbarBackground: Drawable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the activity is not a MainActivity, actionBar stays null and the title step in
        // onResume is skipped.
        val mainActivity = activity as? MainActivity
        actionBar = mainActivity?.supportActionBar
        val appbar = activity?.findViewById<AppBarLayout>(R.id.appbar)
        toolbarBackground = appbar?.background
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        if (key == getString(R.string.pref_key_theme)) {
            JRemoteApplication.applicationContext().themeHelper.setThemeColors()
            // Recreating the activity lets the new theme colors take effect on the screens it
            // shows.
            activity?.recreate()
        }
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        actionBar?.setDisplayShowTitleEnabled(true)
        activity?.findViewById<ClickThroughToolbar>(R.id.toolbar)?.touchEventsEnabled = false
        // 255 is the highest drawable alpha, so the background is drawn fully opaque.
        toolbarBackground?.alpha = 255
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

}
