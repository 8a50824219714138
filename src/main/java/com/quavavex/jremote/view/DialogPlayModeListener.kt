package com.quavavex.jremote.view

/**
 * Interface for play mode dialog interaction
 */
interface DialogPlayModeListener {

    /**
     * Called when an option is selected
     * @param mode the selected playmode
     */
    fun onDialogPlayModeOptionSelected(mode: DialogPlayModeSelection)

}
