/*
 * Formatting helpers that turn a second count into clock text and a color resource string into
 * text without its first three characters.
 */
package com.quavavex.jremote.util

import com.quavavex.jremote.JRemoteApplication

object ConvertUtil {

    /**
     * Null yields an empty string, and hours appear only when nonzero. For example, 3725 gives
     * "01:02:05" and 125 gives "02:05".
     */
    fun SecondsToTimeString(seconds: Int?): String {
        if (seconds == null) return ""
        val H = seconds / 3600
        val M = (seconds % 3600) / 60
        return if (H > 0) String.format("%02d:%02d:%02d", H, M, (seconds % 60))
        else String.format("%02d:%02d", M, (seconds % 60))
    }

    fun ColorResourceToString(colorResource: Int): String {
        val context = JRemoteApplication.applicationContext()
        return context.getString(colorResource).substring(3)
    }
}
