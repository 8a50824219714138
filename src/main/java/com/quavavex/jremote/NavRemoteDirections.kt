/*
 * Builds navigation directions for two actions: one to the playing-now screen with no arguments,
 * and one to the metadata screen carrying a file key and title. Callers get them from the
 * companion factories, since the outer class cannot be constructed.
 */
package com.quavavex.jremote

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavRemoteDirections private constructor() {
    private data class NavActionMetadata(
        val fileKey: Int,
        val fileTitle: String
    ) : NavDirections {
        override fun getActionId() = R.id.nav_action_metadata

        /**
         * Each call builds a new Bundle, storing the two values under the fixed keys "fileKey" and
         * "fileTitle".
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("fileKey", this.fileKey)
            result.putString("fileTitle", this.fileTitle)
            return result
        }
    }

    companion object {
        fun navActionPlayingnow(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_playingnow)

        fun navActionMetadata(fileKey: Int, fileTitle: String) : NavDirections = NavActionMetadata(fileKey, fileTitle)
    }
}
