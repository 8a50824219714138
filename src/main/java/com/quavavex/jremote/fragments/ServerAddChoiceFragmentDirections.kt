/*
 * Creates the NavDirections that move from the server-add choice destination to the server-add
 * destination, carrying the accessKey flag as a boolean argument. It also forwards two actions to
 * NavRemoteDirections.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quavavex.jremote.NavRemoteDirections
import com.quavavex.jremote.R

class ServerAddChoiceFragmentDirections private constructor() {
  private data class ActionServerAddChoiceFragmentToServerAddFragment(
    val accessKey: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_serverAddChoiceFragment_to_serverAddFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The flag is always written, so the receiver finds "accessKey" whether it is true or false.
      result.putBoolean("accessKey", this.accessKey)
      return result
    }
  }

  companion object {
    fun actionServerAddChoiceFragmentToServerAddFragment(accessKey: Boolean): NavDirections =
        ActionServerAddChoiceFragmentToServerAddFragment(accessKey)

    fun navActionPlayingnow(): NavDirections = NavRemoteDirections.navActionPlayingnow()

    fun navActionMetadata(fileKey: Int, fileTitle: String): NavDirections =
        NavRemoteDirections.navActionMetadata(fileKey, fileTitle)
  }
}
