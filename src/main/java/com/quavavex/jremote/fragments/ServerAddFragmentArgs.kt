/*
 * Carries the single required accessKey flag between navigation and ServerAddFragment, writing it
 * to a Bundle under the key "accessKey" and reading it back.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class ServerAddFragmentArgs(val accessKey: Boolean) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("accessKey", this.accessKey)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServerAddFragmentArgs {
            bundle.setClassLoader(ServerAddFragmentArgs::class.java.getClassLoader())
            val __accessKey : Boolean
            // A bundle without the key throws IllegalArgumentException instead of falling back to
            // false, because no default value is declared.
            if (bundle.containsKey("accessKey")) {
                __accessKey = bundle.getBoolean("accessKey")
            } else {
                throw IllegalArgumentException("Required argument \"accessKey\" is missing and does not have an android:defaultValue")
            }
            return ServerAddFragmentArgs(__accessKey)
        }
    }
}
