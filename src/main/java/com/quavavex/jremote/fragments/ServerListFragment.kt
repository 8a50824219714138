/*
 * Shows the stored servers as a list and logs in to the one the user taps. Changes to the view
 * model's server list drive updateView, which rebuilds the adapter around a Handler that routes
 * taps back here. A plain tap calls loginServer, and a context tap opens the edit screen only in
 * edit mode. loginServer shows a progress dialog and installs a connect handler on the application
 * before asking the view model to log in. The loginResult observer then clears both, and either
 * saves and selects the server or shows a red error snackbar.
 */
package com.quavavex.jremote.fragments

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.BaseActivity
import com.quavavex.jremote.adapter.ServerListAdapter
import com.quavavex.jremote.databinding.FragmentServerListBinding
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.util.sql.DbServer
import com.quavavex.jremote.viewmodel.DbServerViewModel

class ServerListFragment : BaseFragment() {

  // Use Databinding
  private lateinit var dataBinding: FragmentServerListBinding
  private lateinit var serverModel: DbServerViewModel
  private lateinit var recyclerView: RecyclerView
  private var progressDialog: Dialog? = null
  /**
   * Recomputed in onCreateView before the list observer is registered, so the adapter and
   * onItemContextClick see the value that matches whether a current server exists.
   */
  private var editMode = true

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    dataBinding = FragmentServerListBinding.inflate(inflater, container, false)
    recyclerView = dataBinding.serverListRecyclerView

    dataBinding.buttonNewServer.setOnClickListener {
      findNavController().navigate(R.id.nav_server_add_choice_fragment)
    }

    // Connect to ViewModel
    val factory = InjectorUtils.provideServerViewModelFactory(requireActivity())
    // Scoped to this fragment, so the view model and its live data outlive configuration changes
    // for this screen.
    serverModel = ViewModelProviders.of(this, factory).get(DbServerViewModel::class.java)

    // See if server already set, that means server config mode
    editMode = JRemoteApplication.applicationContext().currentServer != null

    // Update the list when the data changes
    serverModel.serverList.observe(viewLifecycleOwner, Observer {
      // The emitted list is ignored; updateView reads serverList.value directly, which holds the
      // same data when the observer runs.
      updateView()
    })

    // Handle the result of a login attempt
    serverModel.loginResult.observe(viewLifecycleOwner, Observer { result ->
      progressDialog?.dismiss()
      // Nulled so that onDestroyView and the next login do not act on a dialog that is already
      // gone.
      progressDialog = null
      // The handler installed by loginServer serves a single attempt, so it is cleared whether the
      // login succeeded or failed.
      JRemoteApplication.applicationContext().currentConnectHandler = null
      // Both a success flag and a non-null server are required; a success without a server is
      // reported as an error.
      if (result.success && result.server != null) {
        // Save in DB and then set current server
        serverModel.updateServer(result.server)
        JRemoteApplication.applicationContext().setCurrentServer(result.server, true)
      } else {
        val snackbar = Snackbar.make(dataBinding.root, "Error connecting to server", Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_red))
        snackbar.show()
      }
    })

    return dataBinding.root
  }

  override fun onDestroyView() {
    // The result observer is bound to viewLifecycleOwner and stops once the view is destroyed, so
    // a dialog still showing from an unfinished login would otherwise stay on screen.
    progressDialog?.dismiss()
    progressDialog = null
    super.onDestroyView()
  }

  /**
   * Returning true tells BaseFragment to keep the navigation drawer disabled on this screen.
   */
  override fun getDisableNavDrawer() = true

  /**
   * Builds a fresh adapter and layout manager on every list change, passing serverList.value,
   * which may be null before the first load.
   */
  private fun updateView() {
    // Set up the adapter
    val adapter = ServerListAdapter(Handler(), serverModel.serverList.value, editMode)
    val linearLayoutManager = LinearLayoutManager(requireContext())
    recyclerView.setHasFixedSize(true)
    recyclerView.layoutManager = linearLayoutManager
    recyclerView.adapter = adapter
    adapter.notifyDataSetChanged()
    // Only show New Server button if one or more servers exists
    dataBinding.buttonNewServer.visibility = if (serverModel.serverList.value?.isNotEmpty() == true) View.VISIBLE else View.GONE
  }

  private fun getServerByID(serverId: Int): DbServer? {
    // Linear search by id; returns null when the list is not loaded or the id is absent, and in
    // that case onItemClick does nothing.
    return serverModel.serverList.value?.firstOrNull { it.id == serverId }
  }

  /**
   * An inner class, so its callbacks can reach editMode, the nav controller and loginServer of the
   * enclosing fragment.
   */
  inner class Handler : ServerListAdapter.Handler {

    override fun onItemClick(serverId: Int) {
      getServerByID(serverId)?.let { loginServer(it) }
    }

    override fun onItemContextClick(serverId: Int) {
      if (!editMode) {
        return // Editing not allowed
      }
      // Navigates only while one of the two list destinations, normal or startup, is current, so a
      // repeated tap after the screen has already changed does not navigate a second time.
      if (findNavController().currentDestination?.id == R.id.nav_server_list_fragment ||
              findNavController().currentDestination?.id == R.id.nav_server_list_fragment_startup) {
        findNavController().navigate(ServerListFragmentDirections.actionServerListFragmentToServerEditFragment(serverId))
      }
    }

    override fun onCreateServerClick() {
      findNavController().navigate(R.id.nav_server_add_choice_fragment)
    }
  }

  private fun loginServer(dbServer: DbServer) {
    // The dialog is indeterminate and is closed by the loginResult observer or by onDestroyView.
    progressDialog = ProgressDialog.show(requireContext(), "Connecting", "Connecting to Server...", true);

    // Throws if the host activity is not a BaseActivity, because the connect handler is created
    // from that activity.
    val baseActivity = (activity as? BaseActivity)!!

    // Set before the login call so it is already in place when the attempt runs; the loginResult
    // observer clears it again.
    JRemoteApplication.applicationContext().currentConnectHandler = baseActivity.BaseConnectHandler()
    serverModel.loginServer(dbServer)
  }
}
