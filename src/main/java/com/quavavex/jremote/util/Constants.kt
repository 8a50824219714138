/*
 * Shared identifiers for the playback notification and its notification channel.
 */
package com.quavavex.jremote.util

object Constants {
    const val PLAYBACK_NOTIFICATION_ID = 1
    const val PLAYBACK_CHANNEL_ID = "jremote-playback"
}
