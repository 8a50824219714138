/*
 * Single-activity host for the navigation graph. onCreate applies the theme before super.onCreate,
 * inflates the data-bound layout, links the toolbar to the NavController and starts BaseActivity's
 * server check. A destination listener rearranges the nav host's RelativeLayout rules and shows or
 * hides the player bar for each destination. Connection errors lead to the startup server list.
 * The drawer is driven through DrawerControl and the back-press logic. INTENT_PLAYING_NOW intents,
 * at launch or while running, navigate to playing now.
 */
package com.quavavex.jremote.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController

import com.google.android.material.snackbar.Snackbar
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.ActivityMainBinding
import com.quavavex.jremote.fragments.MetadataFragmentArgs
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.view.DrawerControl

class MainActivity: BaseActivity(), DrawerControl {
    private lateinit var dataBinding: ActivityMainBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var navController: NavController
    lateinit var drawerLayout: DrawerLayout

    companion object {
        @JvmField
        val INTENT_PLAYING_NOW = "INTENT_ACTION_PLAYING_NOW"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so views inflate with it;
        // onStart recreates the activity if it turns out stale.
        JRemoteApplication.applicationContext().themeHelper.let {
            it.setActivityTheme(this)
        }

        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        drawerLayout = dataBinding.drawerLayout

        navController = Navigation.findNavController(this, R.id.remote_nav_fragment)

        // These three destinations are top level, so the toolbar shows the drawer toggle on them
        // instead of an up arrow.
        appBarConfiguration = AppBarConfiguration.Builder(
                setOf(
                        R.id.nav_startup_fragment,
                        R.id.nav_server_list_fragment_startup,
                        R.id.nav_root_library_fragment)).setDrawerLayout(drawerLayout).apply {
            // Returning false from the fallback makes navigateUp report failure, so
            // onSupportNavigateUp falls through to the activity's default.
            setFallbackOnNavigateUpListener { false }
        }.build()
        setSupportActionBar(dataBinding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)
        navController.addOnDestinationChangedListener { _, destination: NavDestination, _ ->
            val params = (findViewById<View>(R.id.remote_nav_fragment).layoutParams as RelativeLayout.LayoutParams)
            // Track list and playing now draw under the app bar
            if (destination.id == R.id.nav_track_list_fragment || destination.id == R.id.nav_playingnow_fragment) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // Passing 0 removes a rule, so ALIGN_PARENT_TOP and BELOW are never active
                // together.
                params.addRule(RelativeLayout.BELOW, 0)
            } else {
                params.addRule(RelativeLayout.BELOW, R.id.appbar)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            }
            // The player bar may be absent from the layout, so it is looked up as nullable. The
            // track list is the only destination both drawn under the app bar and kept above the
            // player bar.
            findViewById<View?>(R.id.playerBar).let { playerBar ->
                if (destination.id == R.id.nav_library_fragment || destination.id == R.id.nav_root_library_fragment || destination.id == R.id.nav_track_list_fragment) {
                    params.addRule(RelativeLayout.ABOVE, R.id.playerBar)
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    playerBar?.visibility = View.VISIBLE
                }
                else {
                    params.addRule(RelativeLayout.ABOVE, 0)
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    playerBar?.visibility = View.GONE
                }
            }
            // Reassigning layoutParams makes the view lay out again with the changed rules.
            findViewById<View>(R.id.remote_nav_fragment).layoutParams = params
        }
        if (intent?.action == INTENT_PLAYING_NOW) {
            // popUpTo nav_startup_fragment inclusive removes the startup screen from the back
            // stack, so back from playing now does not return to it.
            navController.navigate(R.id.nav_action_playingnow, null, NavOptions.Builder().setPopUpTo(R.id.nav_startup_fragment, true).build())
        }
        checkServerConnectivity(savedInstanceState)
    }

    override fun onConnectError(fatal: Boolean) {
        // Only fatal errors show the red snackbar, but both kinds navigate to the server list.
        if (fatal) {
            Snackbar.make(dataBinding.root, "Error connecting to server", Snackbar.LENGTH_LONG).apply {
                view.setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.color_red))
                show()
            }
        }
        // launchSingleTop avoids stacking a second server list when it is already shown; popUpTo
        // drops the startup screen.
        navController.navigate(R.id.nav_server_list_fragment_startup, null, NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.nav_startup_fragment, true).build())
    }

    override fun onStart() {
        super.onStart()
        // Covers a theme changed elsewhere, such as in settings, while this activity was stopped.
        if (!JRemoteApplication.applicationContext().themeHelper.validateCurrentActivityTheme(this)) recreate()
    }

    override fun onSupportNavigateUp() = navController.let { nav ->
        when(navController.currentDestination?.id ?: -1) {
            // On the startup screens, navigation's up handling is skipped and the activity default
            // is used.
            R.id.nav_server_list_fragment_startup, R.id.nav_startup_fragment -> super.onSupportNavigateUp()
            else -> (nav.navigateUp(appBarConfiguration) || super.onSupportNavigateUp())
        }
    }

    override fun onBackPressed() {
        val hasCallbacks = onBackPressedDispatcher.hasEnabledCallbacks()
        val drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START)
        // With no callbacks and the drawer closed, back opens the drawer. With callbacks and the
        // drawer open, it closes the drawer. In the other two cases it goes to super, which runs
        // the callbacks or finishes.
        when {
            !(hasCallbacks || drawerOpen) -> openDrawer()
            hasCallbacks && drawerOpen -> closeDrawer()
            else -> super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.action == INTENT_PLAYING_NOW) {
            // Unlike launch, no popUpTo is used, so playing now is pushed onto the current back
            // stack.
            navController.navigate(R.id.nav_action_playingnow)
        }
    }

    override fun openDrawer() = drawerLayout.openDrawer(GravityCompat.START)
    override fun closeDrawer() = drawerLayout.closeDrawer(GravityCompat.START)
    /**
     * Disabling locks the drawer closed, which stops the user from swiping it open.
     */
    override fun setDrawerEnabled(enabled: Boolean) = drawerLayout.setDrawerLockMode(when (enabled) {
        true -> DrawerLayout.LOCK_MODE_UNLOCKED
        else -> DrawerLayout.LOCK_MODE_LOCKED_CLOSED
    })

    fun showPlayingNow() {
        navController.navigate(R.id.nav_action_playingnow)
    }

    fun showMetadataFragment(track: TrackItem) = with(track) {
        // The title is built from the name and bottom text: name "Song" with bottomText "Artist"
        // gives "Song - Artist". An empty bottomText gives "Song", and a null name with no
        // bottomText gives "".
        navController.navigate(R.id.nav_action_metadata, MetadataFragmentArgs(this.id, if (bottomText.isNullOrEmpty()) {
            name ?: ""
        } else { "$name - $bottomText" }).toBundle())
    }
}
