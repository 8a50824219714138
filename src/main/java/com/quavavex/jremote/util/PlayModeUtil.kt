/*
 * Translates the user's chosen play mode into what other code needs: a query fragment for the play
 * request, a feedback message, a menu icon and a stored preference. The mode is persisted as an
 * integer under the play mode preference key. setPlayModePreferenceFromMenuId writes the enum
 * ordinal there, and defaultPlayMode reads it back through PlayMode.fromInt, defaulting to 4 when
 * nothing is stored. The methods keep no state apart from that shared preference, and the string
 * and icon lookups need the application context to be available.
 */
package com.quavavex.jremote.util

import android.view.Menu
import android.view.MenuItem

import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R

object PlayModeUtil {

    val defaultPlayMode: PlayMode get() {
        val playModeIdx = PreferenceUtil.getPreferenceAsInteger(R.string.pref_key_playmode, 4)
        return PlayMode.fromInt(playModeIdx)
    }

    /**
     * Builds only the parameter tail that is appended to a request, with each piece starting with
     * '&'. For example, PlayAllNext with index 3 gives "&PlayMode=NextToPlay&ActiveFile=3". The
     * Playdoctor-all case leaves the index out entirely, and any mode not matched below yields an
     * empty string before the shuffle check.
     */
    fun GetPlayModeURL(mode: PlayMode, shuffle: Boolean, playIndex: Int): String {
        var playModeCmd: String = ""

        when (mode) {
            PlayMode.PlaySingleNow -> playModeCmd = "&ActiveFileOnly=1&ActiveFile=$playIndex"
            PlayMode.PlaySingleNext -> playModeCmd = "&ActiveFileOnly=1&PlayMode=NextToPlay&ActiveFile=$playIndex"
            PlayMode.AddSingleToPlaylist -> playModeCmd = "&ActiveFileOnly=1&PlayMode=Add&ActiveFile=$playIndex"
            PlayMode.PlayAllNow, PlayMode.ShufflePlayAll -> playModeCmd = "&ActiveFile=$playIndex"
            PlayMode.PlayAllNext -> playModeCmd = "&PlayMode=NextToPlay&ActiveFile=$playIndex"
            PlayMode.AddAllToPlayList -> playModeCmd = "&PlayMode=Add&ActiveFile=$playIndex"
            PlayMode.PlaydoctorSingle -> playModeCmd = "&ActiveFileOnly=1&Playdoctor=1&ActiveFile=$playIndex"
            PlayMode.PlaydoctorAll -> playModeCmd = "&Playdoctor=1"
            else -> {}
        }

        // Shuffle is added for ShufflePlayAll even when the flag is false, so ShufflePlayAll with
        // index 0 becomes "&ActiveFile=0&shuffle=1".
        if ((shuffle) || (mode == PlayMode.ShufflePlayAll)) {
            playModeCmd += "&shuffle=1"
        }

        return playModeCmd
    }

    /**
     * The single and all variants share one message for play-next and one for add-to-playlist. The
     * shuffle and Playdoctor messages do not insert name, and unmatched modes return an empty
     * string.
     */
    fun getPlayModeToastMessage(name: String, mode: PlayMode): String {
        val context = JRemoteApplication.applicationContext()
        var message: String = ""
        when (mode) {
            PlayMode.PlayAllNow -> message = context.getString(R.string.feedback_playmode_playall, name)
            PlayMode.PlaySingleNow -> message = context.getString(R.string.feedback_playmode_playsingle, name)
            PlayMode.PlaySingleNext, PlayMode.PlayAllNext -> message = context.getString(R.string.feedback_playmode_playsingle_next, name)
            PlayMode.AddSingleToPlaylist, PlayMode.AddAllToPlayList -> message = context.getString(R.string.feedback_playmode_addplaylist_track, name)
            PlayMode.ShufflePlayAll -> message = context.getString(R.string.feedback_playmode_shuffleplay)
            PlayMode.PlaydoctorSingle -> message = context.getString(R.string.feedback_playdoctor_from_track)
            PlayMode.PlaydoctorAll -> message = context.getString(R.string.feedback_playdoctor_from_album)
            else -> {}
        }
        return message
    }

    fun setPlayModePreferenceFromMenuId(item: MenuItem): PlayMode {
        // Menu ids not listed below fall through to PlayAllNow, which is still stored as the new
        // preference.
        var newPlayMode = PlayMode.PlayAllNow
        when (item.itemId) {
            R.id.menu_playmode_all_play -> newPlayMode = PlayMode.PlayAllNow
            R.id.menu_playmode_all_playnext -> newPlayMode = PlayMode.PlayAllNext
            R.id.menu_playmode_all_add -> newPlayMode = PlayMode.AddAllToPlayList
            R.id.playmode_single_play -> newPlayMode = PlayMode.PlaySingleNow
            R.id.menu_playmode_single_playnext -> newPlayMode = PlayMode.PlaySingleNext
            R.id.menu_playmode_single_add -> newPlayMode = PlayMode.AddSingleToPlaylist
        }
        // store the new play mode
        PreferenceUtil.setPreferenceInt(R.string.pref_key_playmode, newPlayMode.ordinal)
        return newPlayMode
    }

    fun setMenuIconFromPlayMode(mode: PlayMode, rootMenu: Menu) {

        val playModeChooserMenuItem = rootMenu.findItem(R.id.menu_playmode)

        // Only the six play, play-next and add modes have their own icon; every other mode shows
        // the play-all icon.
        when (mode) {
            PlayMode.PlaySingleNow -> {
                playModeChooserMenuItem.setIcon(R.drawable.playmode_single_play_white)
            }
            PlayMode.PlaySingleNext -> {
                playModeChooserMenuItem.setIcon(R.drawable.playmode_single_playnext_white)
            }
            PlayMode.AddSingleToPlaylist -> {
                playModeChooserMenuItem.setIcon(R.drawable.playmode_single_add_white)
            }
            PlayMode.PlayAllNow -> {
                playModeChooserMenuItem.setIcon(R.drawable.playmode_all_play_white)
            }
            PlayMode.PlayAllNext -> {
                playModeChooserMenuItem.setIcon(R.drawable.playmode_all_playnext_white)
            }
            PlayMode.AddAllToPlayList -> {
                playModeChooserMenuItem.setIcon(R.drawable.playmode_all_add_white)
            }
            else -> {
                // default
                playModeChooserMenuItem.setIcon(R.drawable.playmode_all_play_white)
            }
        }
    }
}
