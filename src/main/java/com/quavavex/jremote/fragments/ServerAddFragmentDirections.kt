/*
 * Builds the navigation actions available from the server-add screen: one to the root library that
 * carries a NavLocation, and two shared actions delegated to NavRemoteDirections. The private data
 * class holds the action id and packs its argument into a Bundle only when getArguments is called.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quavavex.jremote.NavRemoteDirections
import com.quavavex.jremote.R
import com.quavavex.jremote.view.NavLocation
import java.io.Serializable

class ServerAddFragmentDirections private constructor() {
    private data class ActionServerAddFragmentToRootLibraryFragment(val nav: NavLocation) : NavDirections {
        override fun getActionId(): Int = R.id.action_serverAddFragment_to_rootLibraryFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type check runs on each call: Parcelable is tried first, then Serializable, and
            // any other NavLocation type makes getArguments throw UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(NavLocation::class.java)) {
                result.putParcelable("nav", this.nav as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NavLocation::class.java)) {
                result.putSerializable("nav", this.nav as Serializable)
            } else {
                throw UnsupportedOperationException(NavLocation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * The only public way to build the library action, because its class is private.
         */
        fun actionServerAddFragmentToRootLibraryFragment(nav: NavLocation): NavDirections =
                ActionServerAddFragmentToRootLibraryFragment(nav)

        fun navActionPlayingnow(): NavDirections = NavRemoteDirections.navActionPlayingnow()

        fun navActionMetadata(fileKey: Int, fileTitle: String): NavDirections =
                NavRemoteDirections.navActionMetadata(fileKey, fileTitle)
    }
}
