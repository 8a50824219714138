/*
 * Carries the one required navigation argument "nav" to and from a Bundle. toBundle picks
 * putParcelable or putSerializable depending on which interface NavLocation implements, checked by
 * reflection at runtime. fromBundle reads the value back and throws when the key is missing or
 * holds null.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quavavex.jremote.view.NavLocation
import java.io.Serializable

data class LibraryFragmentArgs(
  val nav: NavLocation
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as a
    // Parcelable.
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
    fun fromBundle(bundle: Bundle): LibraryFragmentArgs {
      // Uses this class's loader so the bundle can rebuild a parcelled NavLocation.
      bundle.classLoader = LibraryFragmentArgs::class.java.classLoader
      val __nav : NavLocation?
      if (bundle.containsKey("nav")) {
        if (Parcelable::class.java.isAssignableFrom(NavLocation::class.java) ||
            Serializable::class.java.isAssignableFrom(NavLocation::class.java)) {
          // get returns the value in either stored form; the nullable cast lets the null check
          // below report a clear error.
          __nav = bundle.get("nav") as NavLocation?
        } else {
          throw UnsupportedOperationException(NavLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__nav == null) {
          throw IllegalArgumentException("Argument \"nav\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a bundle without "nav" is rejected.
        throw IllegalArgumentException("Required argument \"nav\" is missing and does not have an android:defaultValue")
      }
      return LibraryFragmentArgs(__nav)
    }
  }
}
