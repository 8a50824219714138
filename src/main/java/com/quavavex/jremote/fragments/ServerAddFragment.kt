/*
 * Collects connection details for a new server, validates them, starts a login through
 * LoginViewModel and, on success, saves the server and makes it current. The navigation argument
 * accessKey selects one of two forms: a six-character access key, or an address and port. Clicking
 * connect shows a progress dialog and installs a connect handler on the application before calling
 * the view model. The loginResult observer then removes both, so each result ends the attempt that
 * started it. On failure a red snackbar shows the returned error; on success the server is stored
 * and becomes current only after its new id comes back.
 */
package com.quavavex.jremote.fragments

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.activities.BaseActivity
import com.quavavex.jremote.databinding.FragmentServerAddBinding
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.viewmodel.LoginViewModel

/**
 * Fragment for adding a new server, either by access key or by address and port.
 *
 * This fragment uses the Navigation component for simplified passing of parameters
 */
class ServerAddFragment : BaseFragment() {

    // Utilize the navigation component to create the arguments passed by our directions
    private val args: ServerAddFragmentArgs by navArgs()

    /**
     * Modal spinner for the login in progress, assigned on each valid connect click; the
     * loginResult observer dismisses it and sets it back to null.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Always true, so this screen always reports the navigation drawer as disabled.
     */
    override fun getDisableNavDrawer(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching to the container; the root is returned to the framework at
        // the end of this method.
        val binding = FragmentServerAddBinding.inflate(inflater, container, false)

        //  Show either Access Key or IP address, depending upon the arguments
        if (args.accessKey) {
            // Only one form is visible at a time, and focus goes to that form's first field so
            // typing can start at once.
            binding.layoutAccesskey.setVisibility(View.VISIBLE)
            binding.layoutIpaddress.setVisibility(View.GONE)
            binding.accesskey.requestFocus()
        } else {
            binding.layoutAccesskey.setVisibility(View.GONE)
            binding.layoutIpaddress.setVisibility(View.VISIBLE)
            binding.editTextAddress.requestFocus()
        }

        //  Close the keyboard when the connect button gets focus
        binding.buttonConnect.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // A host that is not a BaseActivity gives null here, and the keyboard is then
                    // left as it is.
                    val activity = activity as? BaseActivity
                    activity?.hideKeyboard()
                }
            }

        //  Swap between the default plain and secure ports when security is toggled
        binding.switchSecureConnection.setOnCheckedChangeListener { _, isChecked ->
            val port = binding.editTextPort.text?.toString() ?: ""
            // Only the two default values are swapped: turning security on with 52199 gives 52200,
            // and turning it off with 52200 gives 52199, while any other port, e.g. 8080, is kept
            // as typed.
            if (port == "52199" && isChecked) {
                binding.editTextPort.setText("52200", TextView.BufferType.EDITABLE)
            } else if (port == "52200" && !isChecked) {
                binding.editTextPort.setText("52199", TextView.BufferType.EDITABLE)
            }
        }

        // The !! throws if the fragment has no activity; the view model is scoped to this
        // fragment.
        val loginFactory = InjectorUtils.provideLoginViewModelFactory(activity!!)
        val loginViewModel = ViewModelProviders.of(this, loginFactory).get(LoginViewModel::class.java)

        //  Login complete, maybe with error
        loginViewModel.loginResult.observe(viewLifecycleOwner, Observer {
            // Every result, success or failure, ends the attempt: the spinner goes away and the
            // connect handler installed on click is removed.
            progressDialog?.dismiss()
            progressDialog = null
            JRemoteApplication.applicationContext().currentConnectHandler = null

            // A null result gets only the cleanup above.
            if (it != null) {
                // Success alone is not enough; a server object is also needed so it can be saved.
                if (it.success && it.server != null) {

                    //    Add it to the server list
                    JRemoteApplication.applicationContext().serverModel.createServer(it.server).observe(viewLifecycleOwner, Observer {id ->
                        it.server.id = id
                        // The id is stored on the server before it is made current, and this runs
                        // again on every later emission of createServer's LiveData.
                        JRemoteApplication.applicationContext().setCurrentServer(it.server, true)
                    })

                } else {
                    // The returned error text is used; the fixed message appears only when error
                    // is null.
                    val snackbar = Snackbar.make(binding.root, it.error ?: "Error connecting to server", Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.color_red))
                    snackbar.show()
                }
            }

        })

        // Validates the visible form and starts the matching login; invalid input shows a red
        // snackbar and returns before any dialog or handler is created.
        binding.buttonConnect.setOnClickListener {
            // Credentials are trimmed, so leading or trailing spaces in a password are dropped
            // before login.
            val username = binding.username.text.toString().trim()
            val password = binding.password.text.toString().trim()
            val secure = binding.switchSecureConnection.isChecked

            (this.activity as? BaseActivity)?.hideKeyboard()

            if (args.accessKey) {
                val accesskey = binding.accesskey.text.toString().trim()

                // After trimming, the key must be exactly six characters; e.g. "abc12" (5) or
                // "abc1234" (7) are rejected.
                if (accesskey.length != 6) {
                    val snackbar = Snackbar.make(it, R.string.feedback_connect_acccesskey_missing, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.color_red))
                    snackbar.show()
                    return@setOnClickListener
                } else {
                    progressDialog = ProgressDialog.show(requireContext(), "Connecting", "Connecting to Server...", true)
                    // Installed before the login call and cleared by the result observer; the !!
                    // throws if the host is not a BaseActivity.
                    JRemoteApplication.applicationContext().currentConnectHandler = (this.activity as? BaseActivity)!!.BaseConnectHandler()
                    loginViewModel.loginAccessKey(accesskey, username, password, secure)
                }

            } else {
                val addressStr = binding.editTextAddress.text.toString().trim()
                val portStr = binding.editTextPort.text.toString().trim()
                // Null for empty or non-numeric text such as "80a"; no range check is made here,
                // so any integer is passed on.
                val port = portStr.toIntOrNull()

                // The address is checked before the port, so when both are invalid only the
                // address message is shown.
                if (addressStr.isEmpty()) {
                    val snackbar = Snackbar.make(it, R.string.feedback_connect_address_invalid, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.color_red))
                    snackbar.show()
                    return@setOnClickListener
                } else if (port == null) {
                    val snackbar = Snackbar.make(it, R.string.feedback_connect_port_invalid, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.color_red))
                    snackbar.show()
                    return@setOnClickListener
                } else {

                    // Same order as the access-key path: spinner, then handler, then the login
                    // call.
                    progressDialog = ProgressDialog.show(requireContext(), "Connecting", "Connecting to Server...", true)
                    JRemoteApplication.applicationContext().currentConnectHandler = (this.activity as? BaseActivity)!!.BaseConnectHandler()

                    loginViewModel.loginAddressPort(addressStr, port, username, password, secure)
                }

            }
        }

        return binding.root
    }

}
