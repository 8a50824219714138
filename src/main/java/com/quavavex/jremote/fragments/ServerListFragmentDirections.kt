/*
 * Builds the navigation actions available from the server list: its own action to the edit screen,
 * which carries a server id, plus the shared playing-now and metadata actions forwarded to
 * NavRemoteDirections.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle

import androidx.navigation.NavDirections

import com.quavavex.jremote.NavRemoteDirections
import com.quavavex.jremote.R

class ServerListFragmentDirections private constructor() {
  /**
   * As a data class, two actions with the same serverId compare equal.
   */
  private data class ActionServerListFragmentToServerEditFragment(val serverId: Int) : NavDirections {
    override fun getActionId(): Int = R.id.action_serverListFragment_to_serverEditFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key has to match the argument name that the edit destination reads.
      result.putInt("serverId", this.serverId)
      return result
    }
  }

  companion object {
    fun actionServerListFragmentToServerEditFragment(serverId: Int): NavDirections =
            ActionServerListFragmentToServerEditFragment(serverId)

    fun navActionPlayingnow(): NavDirections = NavRemoteDirections.navActionPlayingnow()

    fun navActionMetadata(
            fileKey: Int,
            fileTitle: String
    ): NavDirections = NavRemoteDirections.navActionMetadata(fileKey, fileTitle)
  }
}
