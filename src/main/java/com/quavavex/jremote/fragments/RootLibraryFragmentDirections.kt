/*
 * Builds NavDirections for leaving the library destination. Two actions carry a NavLocation: one
 * leads back to the same destination and one leads to the track list. Two more delegate to
 * NavRemoteDirections. Each private class pairs a fixed action id with a Bundle built in
 * getArguments, and callers reach the classes only through the companion factories, typed as
 * NavDirections.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quavavex.jremote.NavRemoteDirections
import com.quavavex.jremote.R
import com.quavavex.jremote.view.NavLocation
import java.io.Serializable

/**
 * The private constructor leaves the class usable only through its companion functions.
 */
class RootLibraryFragmentDirections private constructor() {
  /**
   * As a data class it compares equal to another instance holding an equal nav value.
   */
  private data class ActionLibraryFragmentToSelf(
    val nav: NavLocation
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_libraryFragment_to_self

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Uses the same "nav" key and the same Parcelable-then-Serializable order as
      // RootLibraryFragmentArgs.toBundle.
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
    override fun getActionId(): Int = R.id.action_libraryFragment_to_trackListFragment

    /**
     * A fresh Bundle is built on every call; nothing is cached between calls.
     */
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
     * Forwarded unchanged to NavRemoteDirections; this class adds no arguments of its own.
     */
    fun navActionPlayingnow(): NavDirections = NavRemoteDirections.navActionPlayingnow()

    fun navActionMetadata(fileKey: Int, fileTitle: String): NavDirections =
        NavRemoteDirections.navActionMetadata(fileKey, fileTitle)
  }
}
