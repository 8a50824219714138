/*
 * Declares the MCWS authenticate and alive calls, with replies decoded from XML. create builds its
 * client from the OkHttp settings for the given server and passes the optional username and
 * password with no token.
 */
package com.quavavex.jremote.util.net.services

import com.quavavex.jremote.util.net.model.Alive
import com.quavavex.jremote.util.net.model.Authentication
import com.quavavex.jremote.util.sql.DbServer

import retrofit2.Response
import retrofit2.http.GET

interface MCWSAuthService {


    @GET("/MCWS/v1/Authenticate")
    suspend fun Authenticate(): Response<Authentication>

    @GET("/MCWS/v1/Alive")
    suspend fun Alive(): Response<Alive>

    companion object {

        fun create(baseUrl: String, server: DbServer, username: String? = null, password: String? = null): MCWSAuthService {
            return ServiceUtil.createRetrofitXMLInstance(ServiceUtil.createOkHttpClientBuilder(server),
                baseUrl, null, username, password)
                .create(MCWSAuthService::class.java)
        }
    }
}
