package com.quavavex.jremote.util.net

import com.quavavex.jremote.util.net.model.AccessKey
import com.quavavex.jremote.util.net.model.Alive
import com.quavavex.jremote.util.net.model.Authentication
import com.quavavex.jremote.util.net.services.AccessKeyService
import com.quavavex.jremote.util.net.services.MCWSAuthService
import com.quavavex.jremote.util.sql.DbServer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay

class LoginNetworkProvider : BaseNetworkProvider() {

    // outcome of a login attempt: the updated server on success, an error message otherwise
    data class LoginResult(val success: Boolean, val server: DbServer?, val error: String? = null)

    /**
     * SupervisorJob keeps one failing Alive call from cancelling the other address probes running
     * in this scope.
     */
    private val loginScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // region private support functions

    private suspend fun lookupAccessKey(access : String) : AccessKey? {
        val accessKeyResult = networkCall {
            AccessKeyService.create().LookupAccessKey(access)
        }

        // return null when the access key web service could not be reached
        return if (accessKeyResult.success) accessKeyResult.content else null
    }

    private data class LoginAliveRequest(val ip: String, val url: String, val request: Deferred<NetworkResult<Alive>>, var failed: Boolean = false)
    /**
     *  Issues an Alive call to the given server URL and returns its result.
     *  If the URL is missing or invalid then an empty result is returned.
     * */
    private suspend fun tryConnection(serverUrl: String?, profile: DbServer): NetworkResult<Alive> {
        // check if null or empty
        if (serverUrl.isNullOrEmpty())
            return NetworkResult()

        return try {
            // create the service for the given URL and find out if a call back works
            val mcwsService = MCWSAuthService.create(serverUrl, profile)

            networkCallMCWS {
                mcwsService.Alive()
            }
        }
        catch (e : IllegalArgumentException) {
            // the URL is invalid
            NetworkResult()
        }
    }

    private suspend fun tryAuthentication(serverUrl: String, profile: DbServer, username : String?, password : String?): NetworkResult<Authentication> {
        val mcwsService = MCWSAuthService.create(serverUrl, profile, username, password)
        return networkCallMCWS {
            mcwsService.Authenticate()
        }
    }

    private fun validatePort(testPort: Int?) : Boolean {
        // Accepts 1 through 65535, so null and 0 are rejected.
        return (testPort != null) && testPort > 0 && testPort <= 65535
    }

    // endregion

    suspend fun loginDbServer(server: DbServer) : LoginResult {
        // Access Key Lookup
        if (!server.accessKey.isNullOrEmpty()) {
            val accessKeyResult = lookupAccessKey(server.accessKey ?: "")

            if (accessKeyResult != null) {
                server.ipExternal = accessKeyResult.ip
                server.port = accessKeyResult.port
                server.ipList = accessKeyResult.ipList
                server.portSSL = accessKeyResult.https_port
                server.fingerprint = accessKeyResult.certfp
                server.mac = accessKeyResult.mac
            }

            // A failed lookup is tolerated when addresses are already stored, and login then
            // proceeds with the previous values.
            if (accessKeyResult == null && server.allIPs.isEmpty()) {
                return LoginResult(success = false, server = null, error = "Access Key lookup failed")
            }
        }

        // Validate IPs
        val uniqueIpList = server.allIPs
        // Only the port for the chosen scheme is checked: portSSL with SSL, port without it.
        if (uniqueIpList.isEmpty() || (server.useSSL && !validatePort(server.portSSL)) || (!server.useSSL && !validatePort(server.port))) {
            // The SSL message is used only when addresses exist but the SSL port is invalid. Every
            // other failure reports a missing address.
            return LoginResult(
                success = false, server = null,
                error = if (server.useSSL && uniqueIpList.isNotEmpty()) "No SSL/TLS server port found" else "No server address found"
            )
        }

        // Alive calls

        // if there is a known ip that worked previously then place that
        // in the first position of the IP address list
        server.ip?.also {
            // Removing the address first keeps it from appearing twice once it is inserted at the
            // front.
            uniqueIpList.remove(it)
            uniqueIpList.add(0, it)
        }

        // launch a concurrent coroutine for the connection attempts
        val aliveRequests = uniqueIpList.map { ip ->
            val baseURL = if (server.useSSL) "https://$ip:${server.portSSL}/" else "http://$ip:${server.port}/"
            // Each async starts at once, so all addresses are probed in parallel rather than one
            // after another.
            LoginAliveRequest(ip, baseURL, loginScope.async { tryConnection(baseURL, server) }, false)
        }

        // loop the alive requests until a successful one is found or all of them have completed
        while (true) {
            var allCompleted = true

            // Requests are checked in list order, so when several have finished by the same pass,
            // the earliest address in the list wins. This is why a previously working address is
            // moved to the front.
            for (aliveRequest in aliveRequests) {
                if (aliveRequest.request.isCompleted) {
                    // The request has already completed, so this await returns its result without
                    // suspending.
                    val aliveResult = aliveRequest.request.await()

                    if (aliveResult.success) {
                        val aliveInfo = aliveResult.content
                        // if a name is provided but it is blank then reset it
                        if (server.name.isNullOrBlank())
                            server.name = aliveInfo?.friendlyName

                        // update alive response
                        server.mcversion = aliveInfo?.libraryVersion
                        val fullVersion = aliveInfo?.programVersion
                        server.mcfullversion = fullVersion

                        // update server major and minor version info
                        if (!fullVersion.isNullOrEmpty()) {
                            val versionRegEx = "^(\\d+).(\\d+).(\\d+)$".toRegex()
                            // If the version does not match three numeric groups, the major and
                            // minor values keep what they held before.
                            val versionMatch = versionRegEx.find(fullVersion)

                            // set the version numbers
                            if (versionMatch != null && versionMatch.groupValues.size == 4) {
                                server.serverMajorVersion = versionMatch.groupValues[1].toIntOrNull() ?: 0
                                server.serverMinorVersion = versionMatch.groupValues[2].toIntOrNull() ?: 0
                            }
                        }

                        // store ip and path since they worked
                        server.ip = aliveRequest.ip
                        // The server is updated in place here, before authentication, so these
                        // fields stay set even if authentication then fails.
                        server.fullPath = aliveRequest.url

                        // attempt authentication with the provided username and password
                        val authenticateResult = tryAuthentication(
                            aliveRequest.url,
                                server, server.username, server.password
                        )

                        // valid MCWS credentials are required to access the server return false
                        if (!authenticateResult.success) {
                            // Cancelling stops any Alive probes still running once one address has
                            // answered.
                            loginScope.coroutineContext.cancelChildren() // Stop all coroutines
                            return LoginResult(false, null,"Unable to authenticate to server")
                        }

                        // store the server authentication token with the profile and then return
                        server.token = authenticateResult.content?.token
                        loginScope.coroutineContext.cancelChildren() // Stop all coroutines
                        return LoginResult(
                            success = true,
                            server = server
                        )
                    }
                } else {
                    // A finished request that failed still counts as completed. Only unfinished
                    // requests keep the loop polling.
                    allCompleted = false
                }
            }

            // no Alive calls succeeded return with failure
            if (allCompleted)
                // Every probe has finished and none succeeded.
                return LoginResult(false, null,"Unable to connect to server")

            // sleep the loop so the tasks can execute on other threads
            delay(5)
        }
    }

    suspend fun loginAccessKey(accessKey: String, username: String?, password: String?, secure: Boolean) : LoginResult {
        return loginDbServer(DbServer(accessKey, username, password, secure))
    }

    suspend fun loginServerAddress(ip : String, port : Int, username: String?, password: String?, secure: Boolean) : LoginResult {
        return loginDbServer(DbServer(ip, port, username, password, secure))
    }
}
