/*
 * Lists the states a player can be in, from idle to stopped.
 */
package com.quavavex.jremote.playback

enum class EPlaybackState {
    Idle,
    Buffering,
    Paused,
    Playing,
    Stopped
}
