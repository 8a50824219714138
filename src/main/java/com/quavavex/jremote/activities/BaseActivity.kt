/*
 * Abstract base activity that starts the server connection through the application object and
 * turns its callbacks into UI. BaseConnectHandler passes progress-dialog, success, error and
 * certificate-check events back to the activity, and subclasses supply onConnectError. For a
 * certificate check, a dialog's TrustHandler stores Accepted or Denied in the request under its
 * lock and signals it. A delayed runnable cancels an unanswered prompt. Both dialogs are kept in
 * fields so that onPause and onDestroy can close them.
 */
package com.quavavex.jremote.activities

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.fragments.ZoneDialogFragment
import com.quavavex.jremote.util.net.trust.JRemoteTrustManager

abstract class BaseActivity: AppCompatActivity() {

    /**
     * Set by BaseConnectHandler.showProgressDialog and cleared when it is dismissed or the
     * activity is destroyed, so no dialog outlives the window.
     */
    private var activeProgressDialog: Dialog? = null
    private var activeTrustDialog: AlertDialog? = null
    private val trustTimeoutHandler: Handler = Handler()
    /**
     * Cancelling the dialog fires its OnCancelListener, which is TrustHandler.onCancel, so a
     * timed-out prompt records Denied.
     */
    private val trustTimeoutRunnable: Runnable = object: Runnable {
        override fun run() {
            activeTrustDialog?.cancel()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With readAgain false, the preference XML defaults are applied only if they have not been
        // applied before, so user-changed values are kept.
        PreferenceManager.setDefaultValues(applicationContext, R.xml.preferences, false)
    }

    override fun onPause() {
        // Cancelling instead of dismissing runs onCancel, so a request left waiting gets Denied
        // rather than waiting on a dialog the user can no longer see.
        if (activeTrustDialog?.isShowing == true) {
            activeTrustDialog?.cancel()
        }
        super.onPause()
    }

    override fun onDestroy() {
        activeProgressDialog?.dismiss()
        activeProgressDialog = null
        super.onDestroy()
    }

    protected fun checkServerConnectivity(savedInstanceState: Bundle?) {
        // The second argument is true when the activity is being recreated from saved state.
        JRemoteApplication.applicationContext().initializeServer(BaseConnectHandler(), savedInstanceState != null)
    }

    protected fun onConnectSuccess() {
        // Drops every ViewModel held by this activity, so screens rebuild their state after a
        // successful connection.
        viewModelStore.clear()
    }
    protected abstract fun onConnectError(fatal: Boolean)

    fun showVideoActivity() {
        startActivityForResult(Intent(this@BaseActivity, VideoPlaybackActivity::class.java), 0)
    }

    fun showZones() {
        ZoneDialogFragment.newInstance().show(supportFragmentManager, "fragment_zone_list")
    }

    fun hideKeyboard(currentView: View? = null) {
        val view = currentView ?: currentFocus
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    inner class BaseConnectHandler: JRemoteApplication.ServerConnectHandler {
        override fun showProgressDialog(): Dialog {
            activeProgressDialog = ProgressDialog.show(this@BaseActivity, "Connecting", "Connecting to Server...", true)
            return activeProgressDialog!!
        }

        override fun dismissProgressDialog() {
            activeProgressDialog?.dismiss()
            activeProgressDialog = null
        }

        override fun onSuccess() {
            onConnectSuccess()
        }

        override fun onError(fatal: Boolean) {
            onConnectError(fatal)
        }

        override fun onCertificateCheck(request: JRemoteTrustManager.InteractiveRequest) {
            showSSLTrustDialog(request)
        }
    }

    fun showSSLTrustDialog(request: JRemoteTrustManager.InteractiveRequest) {
        val handler: TrustHandler = TrustHandler(request)
        activeTrustDialog = AlertDialog.Builder(this)
                .setTitle(R.string.trust_title)
                .setMessage(request.message)
                .setPositiveButton(R.string.trust_accept, handler)
                .setNegativeButton(R.string.trust_deny, handler)
                .setOnCancelListener(handler)
                .create()
        activeTrustDialog?.show()
        // An unanswered trust prompt is cancelled (and thus denied) after 30 seconds
        trustTimeoutHandler.removeCallbacks(trustTimeoutRunnable)
        trustTimeoutHandler.postDelayed(trustTimeoutRunnable, 30000)
    }

    inner class TrustHandler(private val request: JRemoteTrustManager.InteractiveRequest): DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The timeout is removed before anything else so the runnable cannot cancel a dialog
            // that has already been answered.
            trustTimeoutHandler.removeCallbacks(trustTimeoutRunnable)
            dialog?.dismiss()
            // The result is written and the waiting side is signalled while holding request.lock,
            // so the waiter reads a complete answer.
            request.lock.lock()
            try {
                // The positive button gives Accepted; the negative button, the only other one,
                // gives Denied.
                request.result = when (which) {
                    DialogInterface.BUTTON_POSITIVE -> JRemoteTrustManager.InteractiveRequest.Result.Accepted
                    else -> JRemoteTrustManager.InteractiveRequest.Result.Denied
                }
                request.signal.signal()
            } finally {
                request.lock.unlock()
            }
        }

        override fun onCancel(dialog: DialogInterface?) {
            trustTimeoutHandler.removeCallbacks(trustTimeoutRunnable)
            // Cancellation only records Denied when no answer exists yet, so an earlier Accepted
            // is never overwritten.
            if (request.result == JRemoteTrustManager.InteractiveRequest.Result.Undefined) {
                request.lock.lock()
                try {
                    request.result = JRemoteTrustManager.InteractiveRequest.Result.Denied
                    request.signal.signal()
                } finally {
                    request.lock.unlock()
                }
            }
        }
    }
}
