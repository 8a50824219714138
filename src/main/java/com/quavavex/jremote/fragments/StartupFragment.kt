/*
 * Inflates the startup layout through view binding and returns its root, with no logic of its own.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavavex.jremote.databinding.FragmentStartupBinding

class StartupFragment : BaseFragment() {

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    val dataBinding = FragmentStartupBinding.inflate(inflater, container, false)

    return dataBinding.root
  }

  /**
   * Keeps the navigation drawer disabled while this screen is showing.
   */
  override fun getDisableNavDrawer() = true
}
