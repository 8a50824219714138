package com.quavavex.jremote.util.net

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An okhttp client Interceptor to be used for an [okhttp3.OkHttpClient]
 * to add HTTP Basic authentication to the request.
 */
class BasicAuthInterceptor(private val username: String, private val password: String) : Interceptor {

    /**
     * Set the Authorization header.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val updatedRequest = request.newBuilder()
                .header("Authorization", Credentials.basic(username, password))
                .build()
        return chain.proceed(updatedRequest)
    }
}
