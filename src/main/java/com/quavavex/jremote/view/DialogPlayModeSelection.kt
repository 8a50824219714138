package com.quavavex.jremote.view

import com.quavavex.jremote.util.PlayMode

/**
 * Selected model for play mode items
 */
data class DialogPlayModeSelection(val itemID: Int, val name: String, val mode: PlayMode)
