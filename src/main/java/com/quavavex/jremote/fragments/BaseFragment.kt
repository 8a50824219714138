/*
 * Base fragment that caches the host's support action bar and app bar background, then restyles
 * them from subclass hooks. The references are read in onCreate and again in onViewCreated, which
 * also enables or disables the navigation drawer. onResume applies title visibility, toolbar
 * click-through and background alpha. The action bar and drawer are reached only when the host is
 * a MainActivity.
 */
package com.quavavex.jremote.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.MainActivity
import com.quavavex.jremote.view.ClickThroughToolbar

abstract class BaseFragment : Fragment() {
	/**
	 * Helpers
	 */
	protected var actionBar: ActionBar? = null
	protected var toolbarBackground: Drawable? = null

	protected fun getMainActivity(): MainActivity? {
		// The safe cast yields null for any other host, so callers here use safe calls.
		return activity as? MainActivity
	}

	/**
	 * Life cycle
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setToolbarFromParent()
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Read again once the view exists, so the cached references match the host at this point.
		setToolbarFromParent()
		getMainActivity()?.setDrawerEnabled(!getDisableNavDrawer())
	}
	override fun onResume() {
		super.onResume()

		updateToolbarStyle()
	}

	/**
	 * Handle toolbar style changes
	 */
	private fun setToolbarFromParent() {
		actionBar = getMainActivity()?.supportActionBar
		toolbarBackground = activity?.findViewById<AppBarLayout>(R.id.appbar)?.background
	}
	private fun updateToolbarStyle() {
		// Set transparency
		val transparentToolbar = getFragmentToolbarClickThrough()
		actionBar?.setDisplayShowTitleEnabled(!transparentToolbar)
		activity?.findViewById<ClickThroughToolbar>(R.id.toolbar)?.touchEventsEnabled = transparentToolbar
		// Drawable alpha runs 0 to 255, so the default 255 keeps the app bar fully opaque; the
		// change acts on the app bar's own drawable.
		toolbarBackground?.alpha = getFragmentToolbarAlpha()
	}

	/**
	 *	Title
	 */
	fun setFragmentTitle(title: String, subtitle: String? = null) {
		actionBar?.title = title
		actionBar?.subtitle = subtitle
	}
	/**
	 * Returns 0 when no action bar was found.
	 */
	fun getToolbarHeight() = actionBar?.height ?: 0

	/**
	 * Layout
	 */
	open fun getDisableNavDrawer() = false

	/**
	 * Style
	 */
	protected open fun getFragmentToolbarAlpha() = 255
	protected open fun getFragmentToolbarClickThrough() = false
}
