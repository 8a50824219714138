/*
 * Packs one required NavLocation under the "nav" key of a Bundle and reads it back. toBundle and
 * fromBundle mirror each other: both pick Parcelable or Serializable storage by checking
 * NavLocation's class at runtime, and fromBundle throws rather than defaulting.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quavavex.jremote.view.NavLocation
import java.io.Serializable

data class RootLibraryFragmentArgs(
  val nav: NavLocation
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both is stored as Parcelable;
    // fromBundle reads either form with the same get call.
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
    fun fromBundle(bundle: Bundle): RootLibraryFragmentArgs {
      // The class loader is set before reading so that a parcelled NavLocation can be rebuilt from
      // this app's classes.
      bundle.classLoader = RootLibraryFragmentArgs::class.java.classLoader
      val __nav : NavLocation?
      if (bundle.containsKey("nav")) {
        if (Parcelable::class.java.isAssignableFrom(NavLocation::class.java) || Serializable::class.java.isAssignableFrom(NavLocation::class.java)) {
          __nav = bundle.get("nav") as NavLocation?
        } else {
          throw UnsupportedOperationException(NavLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null fails here, separately from a missing key.
        if (__nav == null) {
          throw IllegalArgumentException("Argument \"nav\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nav\" is missing and does not have an android:defaultValue")
      }
      return RootLibraryFragmentArgs(__nav)
    }
  }
}
