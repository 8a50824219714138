/*
 * Receives media button broadcasts and passes their key event to the application's playback
 * manager.
 */
package com.quavavex.jremote.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.quavavex.jremote.JRemoteApplication

class MediaButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            // Broadcasts with any other action, or without a key event, are ignored.
            if (Intent.ACTION_MEDIA_BUTTON == intent.action && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                if (keyEvent != null) {
                    // When the application or its playback manager is not available, the key event
                    // is dropped without handling.
                    val app = JRemoteApplication.applicationContextSafe()
                    if (app != null) {
                        val playbackManager = app.playbackManager
                        if (playbackManager != null) {
                            // Only ordered broadcasts can be stopped from reaching later
                            // receivers, so an unordered one is left untouched even when the key
                            // was handled.
                            if (playbackManager.handleMediaKeyEvent(keyEvent) && isOrderedBroadcast) {
                                // The key event was handled here, so stop other receivers from getting it
                                abortBroadcast()
                            }
                        }
                    }
                }
            }
        }
    }
}
