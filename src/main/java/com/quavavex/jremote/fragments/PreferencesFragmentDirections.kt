/*
 * Navigation actions from the preferences screen, each delegating to NavRemoteDirections; the
 * private constructor leaves only the companion functions usable.
 */
package com.quavavex.jremote.fragments

import androidx.navigation.NavDirections

import com.quavavex.jremote.NavRemoteDirections

class PreferencesFragmentDirections private constructor() {
  companion object {
    fun navActionPlayingnow(): NavDirections = NavRemoteDirections.navActionPlayingnow()

    fun navActionMetadata(fileKey: Int, fileTitle: String): NavDirections =
        NavRemoteDirections.navActionMetadata(fileKey, fileTitle)
  }
}
