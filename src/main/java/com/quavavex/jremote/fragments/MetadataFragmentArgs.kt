/*
 * Holds MetadataFragment's two required navigation arguments and converts them to and from a
 * Bundle under the keys "fileKey" and "fileTitle". fromBundle throws IllegalArgumentException when
 * either key is absent or the title is null.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class MetadataFragmentArgs(
  val fileKey: Int,
  val fileTitle: String
) : NavArgs {
  /**
   * These keys must match the ones fromBundle reads.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("fileKey", this.fileKey)
    result.putString("fileTitle", this.fileTitle)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MetadataFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(MetadataFragmentArgs::class.java.classLoader)
      val __fileKey : Int
      if (bundle.containsKey("fileKey")) {
        __fileKey = bundle.getInt("fileKey")
      } else {
        throw IllegalArgumentException("Required argument \"fileKey\" is missing and does not have an android:defaultValue")
      }
      val __fileTitle : String?
      if (bundle.containsKey("fileTitle")) {
        __fileTitle = bundle.getString("fileTitle")
        if (__fileTitle == null) {
          throw IllegalArgumentException("Argument \"fileTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileTitle\" is missing and does not have an android:defaultValue")
      }
      return MetadataFragmentArgs(__fileKey, __fileTitle)
    }
  }
}
