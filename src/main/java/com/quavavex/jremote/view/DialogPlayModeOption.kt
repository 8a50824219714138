package com.quavavex.jremote.view

import com.quavavex.jremote.util.PlayMode

/**
 * Model for play mode items
 */
data class DialogPlayModeOption(val name: String, val icon: Int, val mode: PlayMode)
