/*
 * Carries the single required NavLocation argument of the track list screen and converts it to and
 * from a Bundle under the key nav. toBundle stores it as a Parcelable or a Serializable, depending
 * on which interface NavLocation implements. fromBundle reads it back and throws if the key is
 * missing, the value is null, or the type is neither.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.quavavex.jremote.view.NavLocation

import java.io.Serializable

data class TrackListFragmentArgs(
  val nav: NavLocation
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both is stored as a parcelable.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TrackListFragmentArgs {
      // Set so the bundle can rebuild NavLocation with this app's class loader when it unparcels
      // the value.
      bundle.classLoader = TrackListFragmentArgs::class.java.classLoader
      val __nav : NavLocation?
      if (bundle.containsKey("nav")) {
        if (Parcelable::class.java.isAssignableFrom(NavLocation::class.java) ||
                Serializable::class.java.isAssignableFrom(NavLocation::class.java)) {
          // bundle.get returns whichever form toBundle stored, so one cast covers both branches.
          __nav = bundle.get("nav") as NavLocation?
          if (__nav == null) {
            throw IllegalArgumentException("Argument \"nav\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(NavLocation::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nav\" is missing and does not have an android:defaultValue")
      }
      return TrackListFragmentArgs(__nav)
    }
  }
}
