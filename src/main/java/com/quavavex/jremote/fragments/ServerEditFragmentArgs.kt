/*
 * Carries the required serverId navigation argument into and out of a Bundle under the key
 * "serverId". toBundle writes it. fromBundle reads it and throws IllegalArgumentException when the
 * key is absent, since this argument has no default value.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class ServerEditFragmentArgs(
    val serverId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("serverId", this.serverId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServerEditFragmentArgs {
            bundle.classLoader = ServerEditFragmentArgs::class.java.classLoader
            val __serverId : Int
            if (bundle.containsKey("serverId")) {
                __serverId = bundle.getInt("serverId")
            } else {
                throw IllegalArgumentException("Required argument \"serverId\" is missing and does not have an android:defaultValue")
            }
            return ServerEditFragmentArgs(__serverId)
        }
    }
}
