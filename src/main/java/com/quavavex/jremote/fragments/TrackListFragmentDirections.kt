package com.quavavex.jremote.fragments

import androidx.navigation.NavDirections

import com.quavavex.jremote.NavRemoteDirections

/**
 * Gives the track list screen the shared navigation actions by forwarding both factory calls to
 * NavRemoteDirections; the private constructor leaves only the companion functions usable.
 */
class TrackListFragmentDirections private constructor() {
    companion object {
        fun navActionPlayingnow(): NavDirections = NavRemoteDirections.navActionPlayingnow()

        fun navActionMetadata(
                fileKey: Int,
                fileTitle: String
        ): NavDirections = NavRemoteDirections.navActionMetadata(fileKey, fileTitle) }
}
