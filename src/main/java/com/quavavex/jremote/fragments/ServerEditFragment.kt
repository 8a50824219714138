/*
 * Shows one stored server, chosen by the serverId navigation argument, as editable fields, and
 * writes each field back to the view model when that field loses focus. The view model's server
 * list drives updateView, which finds the server, picks the object to edit and fills the fields.
 * If the id is not in the list, it leaves for the server list instead. The focus listeners copy
 * one field's text into currentServer and call updateServer, so nothing is saved until updateView
 * has set currentServer. onPause moves focus away so the last edited field can save before the
 * screen is left.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.BaseActivity
import com.quavavex.jremote.databinding.FragmentServerEditBinding
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.util.sql.DbServer
import com.quavavex.jremote.viewmodel.DbServerViewModel

class ServerEditFragment : BaseFragment() {

    private val args: ServerEditFragmentArgs by navArgs()

    private lateinit var serverModel: DbServerViewModel
    private lateinit var dataBinding: FragmentServerEditBinding
    /**
     * Stays null until updateView finds the server; every listener skips saving while it is null.
     */
    private var currentServer: DbServer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment object, and with it currentServer, across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = FragmentServerEditBinding.inflate(inflater, container, false)

        val factory = InjectorUtils.provideServerViewModelFactory(requireActivity())
        // The view model is scoped to this fragment and built through the factory made from the
        // hosting activity.
        serverModel = ViewModelProviders.of(this, factory).get(DbServerViewModel::class.java)
        // Every emission of the list reloads the fields from the matching server, all but the one
        // being typed in.
        serverModel.serverList.observe(viewLifecycleOwner, Observer { serverList -> updateView(serverList) })

        // Gaining focus returns early, so the text is read only once, when the user leaves the
        // field.
        dataBinding.editTextServername.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            currentServer?.let {
                it.name = dataBinding.editTextServername.text?.toString()
                serverModel.updateServer(it)
            }
        }
        dataBinding.editTextAccesskey.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            currentServer?.let {
                it.accessKey = dataBinding.editTextAccesskey.text?.toString()
                serverModel.updateServer(it)
            }
        }
        dataBinding.editTextAddress.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            currentServer?.let {
                it.ipExternal = dataBinding.editTextAddress.text?.toString()
                serverModel.updateServer(it)
            }
        }
        dataBinding.editTextPort.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            currentServer?.let {
                // A blank or non-numeric entry such as "abc" becomes a null port instead of
                // throwing.
                val port: Int? = try {
                    dataBinding.editTextPort.text.toString().toInt()
                } catch (e: NumberFormatException) {
                    null
                }
                // The port field shows whichever port matches the SSL mode, so the parsed value
                // goes to portSSL when useSSL is on and to port otherwise.
                if (it.useSSL)
                    it.portSSL = port
                else
                    it.port = port
                serverModel.updateServer(it)
            }
        }
        dataBinding.editTextExternalIP.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            currentServer?.let {
                it.ipExternal = dataBinding.editTextExternalIP.text?.toString()
                serverModel.updateServer(it)
            }
        }
        dataBinding.editTextMac.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            currentServer?.let {
                it.mac = dataBinding.editTextMac.text?.toString()
                serverModel.updateServer(it)
            }
        }
        dataBinding.editTextUsername.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            currentServer?.let {
                it.username = dataBinding.editTextUsername.text?.toString()
                serverModel.updateServer(it)
            }
        }
        dataBinding.editTextPassword.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            currentServer?.let {
                it.password = dataBinding.editTextPassword.text?.toString()
                serverModel.updateServer(it)
            }
        }
        dataBinding.switchSecureConnection.setOnCheckedChangeListener { _, checked ->
            currentServer?.let {
                it.useSSL = checked
                serverModel.updateServer(it)
            }

            // With SSL switched on and portSSL null or 0, the field gets 52200; switched off with
            // port null or 0, it gets 52199. The text is not saved here; the port listener stores
            // it only when that field loses focus.
            var port = if (checked) currentServer?.portSSL else currentServer?.port
            if (port == null || port == 0)
                port = if (checked) 52200 else 52199
            dataBinding.editTextPort.setText(port.toString(), TextView.BufferType.EDITABLE)
        }
        return dataBinding.root
    }

    override fun onPause() {
        // If the layout takes focus, the field that held it loses focus and its listener saves the
        // typed text before the fragment pauses.
        dataBinding.linearLayoutServerEdit.requestFocus()
        (activity as? BaseActivity)?.hideKeyboard()
        super.onPause()
    }

    override fun getDisableNavDrawer(): Boolean = true

    private fun updateView(serverList: List<DbServer>) {
        // Try find the server
        val server = serverList.firstOrNull { it.id == args.serverId }
        // No server with this id, for example after it was deleted, so navigate to the server
        // list, popping up to and including that destination so only one copy of it stays on the
        // back stack.
        if (server == null) {
            findNavController().navigate(R.id.nav_server_list_fragment, null, NavOptions.Builder()
                    .setPopUpTo(R.id.nav_server_list_fragment, true)
                    .build())
            return
        }
        // The connected server is edited through the app's own copy, which each zone change stores whole.
        currentServer = JRemoteApplication.applicationContext().currentServer?.takeIf { it.id == server.id } ?: server
        // The fields are filled from the list's server, not from currentServer, and showSaved
        // leaves the focused field untouched.
        dataBinding.editTextServername.showSaved(server.name)
        dataBinding.editTextAccesskey.showSaved(server.accessKey)
        dataBinding.editTextAddress.showSaved(server.ipExternal)
        // A null port for the current mode shows as an empty field.
        dataBinding.editTextPort.showSaved(
                if (server.useSSL) server.portSSL?.toString() ?: "" else server.port?.toString() ?: "")
        dataBinding.editTextExternalIP.showSaved(server.ipExternal)
        dataBinding.editTextMac.showSaved(server.mac)
        dataBinding.editTextUsername.showSaved(server.username)
        dataBinding.editTextPassword.showSaved(server.password)
        // When this changes the switch state, the switch listener runs as well, writing useSSL
        // back through updateServer and resetting the port text.
        dataBinding.switchSecureConnection.isChecked = server.useSSL
    }

    /**
     * The field being typed in keeps its text; it is saved when it loses focus.
     */
    private fun EditText.showSaved(text: String?) {
        if (!hasFocus()) setText(text, TextView.BufferType.EDITABLE)
    }

}
