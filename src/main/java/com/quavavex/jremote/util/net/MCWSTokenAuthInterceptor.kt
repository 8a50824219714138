package com.quavavex.jremote.util.net

import com.quavavex.jremote.util.OkHttpCompat
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An okhttp client Interceptor to be used for an [okhttp3.OkHttpClient]
 * to add the MCWS Token to the request's query parameters.
 */
class MCWSTokenAuthInterceptor(private val token: String) : Interceptor {

    /**
     * Set the Token query paramater.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addQueryParameter appends and percent-encodes the token on every request through this
        // client.
        val url = OkHttpCompat.getRequestUrl(request).newBuilder().addQueryParameter("Token", token)
                .build()
        // Only the URL changes; the method, headers and body carry over.
        val updatedRequest = request.newBuilder()
                .url(url)
                .build()
        return chain.proceed(updatedRequest)
    }
}
