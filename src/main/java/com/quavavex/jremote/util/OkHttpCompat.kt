package com.quavavex.jremote.util

import javax.net.ssl.HostnameVerifier

import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * Provides backwards-compatible API access for OkHttp features
 */
object OkHttpCompat {

    /**
     * Gets the default OkHttp hostname verifier
     *
     * @return OkHostnameVerifier instance
     */
    fun getDefaultHostnameVerifier(): HostnameVerifier {
        // This comes from OkHttp's internal package, so callers reach it only through here.
        return OkHostnameVerifier.INSTANCE
    }


    /**
     * Gets the URL from an OkHttp Request
     *
     * @param request The OkHttp Request
     * @return HttpUrl from the request
     */
    fun getRequestUrl(request: Request): HttpUrl {
        // Wraps the accessor so call sites don't depend on how Request exposes its URL.
        return request.url()
    }
}
