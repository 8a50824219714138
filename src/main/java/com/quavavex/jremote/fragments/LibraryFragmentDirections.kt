/*
 * Produces the NavDirections that the library screen can follow. Two actions carry a NavLocation
 * under the "nav" key: one reopens the library screen itself and one opens the track list. Two
 * more pass straight through to NavRemoteDirections. The private constructor and private action
 * classes leave the companion factories as the only entry points. The navigation controller reads
 * getActionId and getArguments from the returned object.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quavavex.jremote.NavRemoteDirections
import com.quavavex.jremote.R
import com.quavavex.jremote.view.NavLocation
import java.io.Serializable

class LibraryFragmentDirections private constructor() {
  /**
   * As a data class it compares equal to another instance holding the same nav value.
   */
  private data class ActionLibraryFragmentToSelf(
    val nav: NavLocation
  ) : NavDirections {
    /**
     * Points back at the library screen, so it opens again with whatever location nav holds.
     */
    override fun getActionId(): Int = R.id.action_libraryFragment_to_self

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The encoding matches LibraryFragmentArgs.toBundle, so fromBundle on the destination can
      // read "nav" back.
      if (Parcelable::class.java.isAssignableFrom(NavLocation::class.java)) {
        result.putParcelable("nav", this.nav as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NavLocation::class.java)) {
        result.putSerializable("nav", this.nav as Serializable)
      } else {
        throw UnsupportedOperationException(NavLocation::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionLibraryFragmentToTrackListFragment(
    val nav: NavLocation
  ) : NavDirections {
    /**
     * The destination reads the same "nav" key from the bundle built below.
     */
    override fun getActionId(): Int = R.id.action_libraryFragment_to_trackListFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(NavLocation::class.java)) {
        result.putParcelable("nav", this.nav as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NavLocation::class.java)) {
        result.putSerializable("nav", this.nav as Serializable)
      } else {
        throw UnsupportedOperationException(NavLocation::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionLibraryFragmentToSelf(nav: NavLocation): NavDirections =
        ActionLibraryFragmentToSelf(nav)

    fun actionLibraryFragmentToTrackListFragment(nav: NavLocation): NavDirections =
        ActionLibraryFragmentToTrackListFragment(nav)

    /**
     * Delegates to NavRemoteDirections, so this action carries no arguments of its own.
     */
    fun navActionPlayingnow(): NavDirections = NavRemoteDirections.navActionPlayingnow()

    /**
     * fileKey and fileTitle are passed unchanged to NavRemoteDirections.navActionMetadata.
     */
    fun navActionMetadata(fileKey: Int, fileTitle: String): NavDirections =
        NavRemoteDirections.navActionMetadata(fileKey, fileTitle)
  }
}
