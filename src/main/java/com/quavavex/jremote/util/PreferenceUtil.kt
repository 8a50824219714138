/*
 * Wraps the app's default SharedPreferences so callers pass a string resource id and get typed
 * values back, with the id resolved to the real key through the application context on every call.
 * Plain ints and booleans use getInt and getBoolean, while list-style preferences store their
 * value as a string and are parsed to an int. The mode properties persist enum ordinals and map
 * them back on read, so the stored integers depend on the enum order staying the same.
 */
package com.quavavex.jremote.util

import androidx.preference.PreferenceManager

import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.playback.RepeatMode
import com.quavavex.jremote.playback.ShuffleMode
import com.quavavex.jremote.view.AppTheme
import com.quavavex.jremote.view.PlaylistImageDisplayMode

object PreferenceUtil {
    fun getTheme(): AppTheme {
        val currentTheme = getPreferenceListItemValueAsInteger(R.string.pref_key_theme)
        // Only 0 selects Light; any other stored value, including an unexpected one, gives Dark.
        if (currentTheme == 0) return AppTheme.Light else return AppTheme.Dark
    }

    fun getThumbnailSizePixel(): Int {
        val context = JRemoteApplication.applicationContext()
        val albumGridSizeString = getPreferenceString(R.string.pref_key_thumbnailsize, "m")

        var albumGridSize = R.dimen.grid_column_size_m
        if (albumGridSizeString != null) {
            // An unrecognised size string keeps the medium dimension, the same as when no value is
            // stored.
            when (albumGridSizeString) {
                "s" -> albumGridSize = R.dimen.grid_column_size_s
                "m" -> albumGridSize = R.dimen.grid_column_size_m
                "l" -> albumGridSize = R.dimen.grid_column_size_l
                "xl" -> albumGridSize = R.dimen.grid_column_size_xl
            }
        }

        return context.resources.getDimensionPixelSize(albumGridSize)
    }

    fun setPreferenceInt(preferenceKey: Int, value: Int)
    {
        val context = JRemoteApplication.applicationContext()
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putInt(context.getString(preferenceKey), value)
            .apply()
    }

    fun setPreferenceBoolean(preferenceKey: Int, value: Boolean)
    {
        val context = JRemoteApplication.applicationContext()
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(context.getString(preferenceKey), value)
            .apply()
    }

    fun getPreferenceString(preferenceKey: Int, defaultValue: String): String? {
        val context = JRemoteApplication.applicationContext()
        val key = context.resources.getString(preferenceKey)
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString(key, defaultValue)
    }

    fun getPreferenceAsBoolean(key: Int, defaultValue: Boolean = false): Boolean {
        val context = JRemoteApplication.applicationContext()
        val preferenceKey = context.resources.getString(key)
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preferenceKey, defaultValue)
    }

    fun getPreferenceAsInteger(key: Int, defaultValue: Int = 0): Int {
        val context = JRemoteApplication.applicationContext()
        val preferenceKey = context.resources.getString(key)
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(preferenceKey, defaultValue)
    }

    // needed for list preferences, as their values are stored as String
    fun getPreferenceListItemValueAsInteger(key: Int, defaultValue: Int = 0): Int {
        val context = JRemoteApplication.applicationContext()
        val preferenceKey = context.resources.getString(key)
        // A stored string that is not a whole number makes toInt() throw NumberFormatException. If
        // getString yields null, the result is 0 rather than defaultValue.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKey, defaultValue.toString())?.toInt() ?: 0
    }

    var shuffleMode: ShuffleMode get() {
        var shuffleModeIdx = getPreferenceAsInteger(R.string.pref_key_shufflemode, 0)
        // A stored index outside the enum range, such as -1 or one past the last entry, falls back
        // to the first ShuffleMode instead of throwing.
        if ((shuffleModeIdx < 0) || (shuffleModeIdx >= ShuffleMode.values().size)) {
            shuffleModeIdx = 0
        }
        return ShuffleMode.values()[shuffleModeIdx]
    }

    set(mode) {
        setPreferenceInt(R.string.pref_key_shufflemode, mode.ordinal)
    }

    var repeatMode: RepeatMode get() {
        var repeatModeIdx = getPreferenceAsInteger(R.string.pref_key_repeatmode, 0)
        // This uses the same range check as for shuffle, so out-of-range indices map to the first
        // RepeatMode.
        if ((repeatModeIdx < 0) || (repeatModeIdx >= RepeatMode.values().size)) {
            repeatModeIdx = 0
        }
        return RepeatMode.values()[repeatModeIdx]
    }

    set(mode) {
        setPreferenceInt(R.string.pref_key_repeatmode, mode.ordinal)
    }

    var playListThumbMode: PlaylistImageDisplayMode get() {
        val thumbModeIdx = getPreferenceAsInteger(R.string.pref_key_playlistthumb_mode, 0)
        // There is no range check here; out-of-range handling is left to
        // PlaylistImageDisplayMode.fromInt.
        return PlaylistImageDisplayMode.fromInt(thumbModeIdx)
    }

    set(mode) {
        setPreferenceInt(R.string.pref_key_playlistthumb_mode, mode.ordinal)
    }

    var useTrackNrOnPlaylist: Boolean get() {
        return getPreferenceAsBoolean(R.string.pref_key_use_tracknr_on_playlist, false)
    }

    set(useTrackNr) {
        setPreferenceBoolean(R.string.pref_key_use_tracknr_on_playlist, useTrackNr)
    }
}
