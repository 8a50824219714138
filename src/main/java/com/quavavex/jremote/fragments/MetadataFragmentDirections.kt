/*
 * Lists the navigation actions available from MetadataFragment, each delegating with the same
 * arguments to NavRemoteDirections; the private constructor leaves only the companion functions.
 */
package com.quavavex.jremote.fragments

import androidx.navigation.NavDirections
import com.quavavex.jremote.NavRemoteDirections

@Suppress("RemoveRedundantQualifierName", "CanBeVal")
class MetadataFragmentDirections private constructor() {
  companion object {
    fun navActionPlayingnow(): NavDirections =
        NavRemoteDirections.navActionPlayingnow()

    fun navActionMetadata(fileKey: Int, fileTitle: String): NavDirections =
        NavRemoteDirections.navActionMetadata(fileKey, fileTitle)
  }
}
