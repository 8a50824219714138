package com.quavavex.jremote.util.net.services

import androidx.preference.PreferenceManager
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.util.net.model.AccessKey

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AccessKeyService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, ignoring any path in
     * BASE_URL.
     */
    @GET("/libraryserver/lookup")
    suspend fun LookupAccessKey(@Query("id") id: String): Response<AccessKey>

    companion object {

        private const val BASE_URL = "https://accesskey.example/"

        // Uses a plain client builder with no server-specific settings, token or credentials.
        // The base URL can be overridden by the string setting "pref_key_accesskey_url".
        fun create(baseUrl: String = PreferenceManager.getDefaultSharedPreferences(JRemoteApplication.applicationContext()).getString("pref_key_accesskey_url", null) ?: BASE_URL): AccessKeyService {

            return ServiceUtil.createRetrofitXMLInstance(OkHttpClient.Builder(),
                baseUrl, null, null, null, true
            )
                .create(AccessKeyService::class.java)
        }
    }
}
