/*
 * Forwards this fragment's navigation actions to NavRemoteDirections, so callers get the shared
 * directions.
 */
package com.quavavex.jremote.fragments

import androidx.navigation.NavDirections
import com.quavavex.jremote.NavRemoteDirections

class PlayingNowFragmentDirections private constructor() {
    companion object {
        fun navActionPlayingnow(): NavDirections = NavRemoteDirections.navActionPlayingnow()

        /**
         * Arguments pass through unchanged.
         */
        fun navActionMetadata(fileKey: Int, fileTitle: String): NavDirections = NavRemoteDirections.navActionMetadata(fileKey,fileTitle)
    }
}
