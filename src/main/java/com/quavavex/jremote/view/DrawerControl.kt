package com.quavavex.jremote.view

/**
 * Interface to communicate side navigation drawer interaction
 */
interface DrawerControl {

    /**
     * Opens the side nav drawer
     */
    fun openDrawer()

    /**
     * Close the side nav drawer
     */
    fun closeDrawer()

    /**
     * Control to enable or disable the side nav drawer
     *
     * @param enabled True to enable the side nav drawer
     */
    fun setDrawerEnabled(enabled: Boolean)

}
