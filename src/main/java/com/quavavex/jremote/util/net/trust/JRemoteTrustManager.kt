/*
 * Adds a fallback to the platform's default X509 checks. When the default check fails, the SHA-1
 * fingerprint of the leaf certificate is compared with the server's saved fingerprints. If none
 * match, a prompt is posted to the main thread, and the calling thread blocks for up to 30 seconds
 * waiting for an answer. Accepted fingerprints are saved on the server, so later connections pass
 * without a prompt. The inner hostname verifier applies the same fallback to hostname mismatches.
 * Callers must run off the main looper thread, because the prompt is delivered there while they
 * wait.
 */
package com.quavavex.jremote.util.net.trust

import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan

import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.util.sql.DbServer

import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlin.concurrent.withLock

/**
 * This trustmanager wraps the default system trustmanager and provides an interactive prompt
 */
class JRemoteTrustManager (
        private val defaultTrustManager: X509TrustManager,
        private val currentServer: DbServer? = null
) : X509TrustManager {
    companion object {
        /**
         * Shared by every instance, so only one prompt waits at any time across all trust
         * managers.
         */
        private val interactiveLock = ReentrantLock()

        fun getDefaultTrustManager(): X509TrustManager {
            val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default CA store.
            trustManagerFactory.init(null as KeyStore?)

            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
            // Anything other than exactly one X509TrustManager is rejected with an exception.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers: " + trustManagers)
            }
            return trustManagers[0] as X509TrustManager
        }

        fun getDefaultSSLSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
            val sslContext = SSLContext.getInstance("TLS")
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source.
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            return sslContext.socketFactory
        }
    }

    /**
     * Whoever answers must set result while holding lock and then signal signal to wake the
     * waiting thread.
     */
    class InteractiveRequest(val message: CharSequence) {
        enum class Result { Undefined, Accepted, Denied }
        val lock = ReentrantLock()
        val signal = lock.newCondition()
        var result = Result.Undefined
    }

    private val mainHandler = Handler(JRemoteApplication.applicationContext().mainLooper)

    fun wrapHostnameVerifier(hostnameVerifier: HostnameVerifier) : HostnameVerifier {
        return JRemoteHostnameVerifier(hostnameVerifier)
    }

    private fun isFingerprintTrusted(fingerprint: String): Boolean {
        // The server given to the constructor takes priority over the application's current
        // server.
        val server = currentServer ?: JRemoteApplication.applicationContext().currentServer

        // Matches the primary fingerprint first, then the additional list; no server or a null
        // list gives false.
        if( server?.fingerprint != fingerprint ) {
            server ?: return false
            return server.additionalFingerprints?.contains(fingerprint) ?: false
        }
        return true
    }

    private fun getHexString(data: ByteArray) : String {
        var hexString = StringBuilder()

        data.forEach {
            // Formatting a Byte with %02x adds 256 to negative values, so bytes 0x0A and 0xFF give
            // "0aff". A SHA-1 digest therefore yields 40 lowercase characters.
            hexString.append(String.format("%02x", it))
        }

        return hexString.toString()
    }

    private fun getCertificateFingerprint(cert: X509Certificate): String? {
        var fingerprint: String? = null
        try {
            val digest = MessageDigest.getInstance("SHA-1")
            digest.update(cert.encoded)
            fingerprint = getHexString(digest.digest())
        } catch (e: Exception) {
            println("Fingerprint failed: ${e.message}")
        }
        return fingerprint
    }

    private fun certificateTrusted(cert: X509Certificate): Boolean {
        val fingerprint = getCertificateFingerprint(cert)
        return fingerprint?.let{isFingerprintTrusted(it)} ?: false
    }

    private fun generateCertMessage(cert: X509Certificate, hostname: String?): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append("The server certificate is not trusted.")
        builder.append("\n\n")
        builder.append("Do you want to connect anyway?")
        builder.append("\n\n")
        builder.append("Certificate details:")
        // Marks where the details begin, so the smaller text size applies only from here to the
        // end.
        val from = builder.length
        val dateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        builder.append("\n")
        builder.append(cert.subjectDN.toString())

        builder.append("\n")
        builder.append(dateFmt.format(cert.notBefore)).append(" - ").append(dateFmt.format(cert.notAfter))

        builder.append("\n")
        builder.append("SHA-1: ").append(getCertificateFingerprint(cert))

        builder.append("\n")
        builder.append("Signed by: ").append(cert.issuerDN.toString())

        builder.append("\n")

        //make details small:
        val textSizeSpan = RelativeSizeSpan(0.8f)
        builder.setSpan(textSizeSpan, from, builder.length, 0)
        return builder
    }

    private fun interactiveTrusted(cert: X509Certificate, hostname: String?): Boolean {
        // Without a server passed to the constructor there is nowhere to save an answer, so no
        // prompt is shown.
        val server = currentServer ?: return false
        val interactiveRequest = InteractiveRequest(generateCertMessage(cert, hostname))

        interactiveLock.withLock {
            // Checked again under the lock: a thread that waited here may find the same
            // certificate already accepted by an earlier prompt, so no second prompt is shown.
            if( certificateTrusted(cert) ) return true

            mainHandler.post {
                JRemoteApplication.applicationContext().interactiveSSLTrustRequest(interactiveRequest)
            }

            try {
                interactiveRequest.lock.withLock {
                    // 30 seconds in nanoseconds. awaitNanos returns the remaining time, so a
                    // wakeup that leaves the result Undefined waits only the rest. At zero the
                    // loop ends, and an unanswered prompt counts as denied.
                    var waittime = 30000000000L
                    while (interactiveRequest.result == InteractiveRequest.Result.Undefined) {
                        waittime = interactiveRequest.signal.awaitNanos(waittime);
                        if (waittime <= 0 ) break
                    }

                    // remember the certificate if the user accepted it
                    if (interactiveRequest.result == InteractiveRequest.Result.Accepted) {
                        // Saved through the server, so the next certificateTrusted call matches
                        // without prompting.
                        getCertificateFingerprint(cert)?.let {server.addFingerprint(it)}
                    }
                }
            }
            catch (e: InterruptedException) {
                // we got interrupted!
            }
        }

        // After an interrupt or a timeout, the result is whatever was set by then; only Accepted
        // returns true.
        return interactiveRequest.result == InteractiveRequest.Result.Accepted
    }

    private fun checkCertTrusted(chain: Array<X509Certificate>?, authType: String?, isClient: Boolean) {
        try {
            // The platform check runs first, so certificates valid under the default CAs never
            // reach the fingerprint or prompt path.
            if (isClient) defaultTrustManager.checkClientTrusted(chain, authType)
            else defaultTrustManager.checkServerTrusted(chain, authType)
        }
        catch (trustEx: CertificateException) {
            // Only the leaf certificate at index 0 is compared and shown.
            val cert = chain?.get(0)
            if (cert != null && certificateTrusted(cert) ) return
            if (cert != null && interactiveTrusted(cert,null)) return
            // The original platform exception is rethrown when neither the saved fingerprints nor
            // the prompt accept the certificate.
            throw trustEx
        }
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        checkCertTrusted(chain, authType, false)
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        checkCertTrusted(chain, authType, true)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // A null from the wrapped manager becomes an empty array.
        return defaultTrustManager.acceptedIssuers ?: emptyArray()
    }

    /**
     * Verifier On-The-Fly:
     * Tries first with the wrapped hostname verifier and should it fail
     * opens an interactive dialog to accept the certificate.
     */
    inner class JRemoteHostnameVerifier(private val wrapped: HostnameVerifier) : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            // The fallback runs only when the wrapped verifier rejects the hostname.
            if (wrapped.verify(hostname, session)) return true
            try {
                // A non-X509 peer certificate becomes null, and any exception, such as an
                // unverified session, falls through to false.
                val cert = session?.peerCertificates?.get(0) as? X509Certificate
                if (cert != null && certificateTrusted(cert)) return true
                return (cert != null && interactiveTrusted(cert, hostname))
            }
            catch (ex: Exception) {}
            return false
        }
    }
}
