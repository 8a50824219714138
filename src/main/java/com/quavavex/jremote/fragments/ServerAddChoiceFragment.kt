/*
 * Shows two buttons that both navigate to the server-add destination. They differ only in the
 * accessKey flag they pass: true for the access-key button and false for manual entry.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.FragmentServerAddChoiceBinding

class ServerAddChoiceFragment : BaseFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding = FragmentServerAddChoiceBinding.inflate(inflater, container, false)

    binding.buttonAccessKey.setOnClickListener {
      // Navigating only while this destination is still current ignores a second tap after
      // navigation has begun, when the new destination may not define this action.
      if (it.findNavController().currentDestination?.id == R.id.nav_server_add_choice_fragment) {
        it.findNavController().navigate(
            ServerAddChoiceFragmentDirections.actionServerAddChoiceFragmentToServerAddFragment(true)
        )
      }
    }
    binding.buttonManual.setOnClickListener {
      if (it.findNavController().currentDestination?.id == R.id.nav_server_add_choice_fragment) {
        it.findNavController().navigate(
            ServerAddChoiceFragmentDirections.actionServerAddChoiceFragmentToServerAddFragment(
                false
            )
        )
      }
    }
    return binding.root
  }

  /**
   * Returns true for this screen; what that changes is decided by BaseFragment.
   */
  override fun getDisableNavDrawer(): Boolean = true
}
