/*
 * Picks theme-aware placeholder drawables and checks the connected server's version. Each call
 * reads the theme or current server from the application singleton at that moment, so results
 * follow later theme or server changes.
 */
package com.quavavex.jremote.util

import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.adapter.model.NavItem
import com.quavavex.jremote.view.AppTheme

object Util {

    /**
     * Only Video gets the video placeholder, and every other type falls back to the audio one; any
     * theme other than Light selects the dark variant.
     */
    fun getThumbnailFromContentType(contentType: NavItem.NavItemType): Int {
        val theme = JRemoteApplication.applicationContext().themeHelper.theme
        return when (contentType) {
            NavItem.NavItemType.Video -> if (theme == AppTheme.Light) R.drawable.placeholder_gallery_video else R.drawable.placeholder_gallery_video_dark
            else -> if (theme == AppTheme.Light) R.drawable.placeholder_gallery_audio else R.drawable.placeholder_gallery_audio_dark
        }
    }

    fun getFolderIconFromItemId(itemID: Int): Int {
        // Stays 0 when no id matches, so callers get 0 back.
        var iconRes = 0
        val theme = JRemoteApplication.applicationContext().themeHelper.theme
        // Items 1 and 2 use the audio folder icon, item 3 the video folder icon; anything else has none.
        when (itemID) {
            1 -> iconRes = if (theme == AppTheme.Light) R.drawable.placeholder_gallery_audio_folder else R.drawable.placeholder_gallery_audio_folder_dark
            2 -> iconRes = if (theme == AppTheme.Light) R.drawable.placeholder_gallery_audio_folder else R.drawable.placeholder_gallery_audio_folder_dark
            3 -> iconRes = if (theme == AppTheme.Light) R.drawable.placeholder_gallery_video_folder else R.drawable.placeholder_gallery_video_folder_dark
        }
        return iconRes
    }

    /**
     * Major is compared first and minor only on a tie: with server 2.5, a 2.3 or 1.9 requirement
     * passes while 2.6 fails. With no current server it returns false.
     */
    fun serverVersionCheck(requiredMajor: Int, requiredMinor: Int): Boolean {
        val currentServer = JRemoteApplication.applicationContext().currentServer
        return if (currentServer != null) {
            currentServer.serverMajorVersion > requiredMajor || currentServer.serverMajorVersion == requiredMajor && currentServer.serverMinorVersion >= requiredMinor
        } else {
            false
        }
    }

}
