/*
 * Builds the OkHttp clients and Retrofit instances used to talk to servers.
 * createOkHttpClientBuilder sets TLS through a JRemoteTrustManager and attaches the
 * application-wide connection pool. Both Retrofit factories take that builder (or a fresh one) and
 * add optional token and basic-auth interceptors, the shared response cache, and an interceptor
 * that rewrites Cache-Control. They differ only in the converter: SimpleXML for XML, Moshi for
 * JSON.
 */
package com.quavavex.jremote.util.net.services

import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.util.OkHttpCompat
import com.quavavex.jremote.util.net.BasicAuthInterceptor
import com.quavavex.jremote.util.net.MCWSTokenAuthInterceptor
import com.quavavex.jremote.util.net.trust.JRemoteTrustManager
import com.quavavex.jremote.util.sql.DbServer

import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object ServiceUtil {

    /**
     * server defaults to null and is handed straight to the trust manager.
     */
    fun createOkHttpClientBuilder(server: DbServer? = null): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            // One trust manager instance feeds both the SSL socket factory and the wrapped
            // hostname verifier, so both checks go through the same object.
            val trustManager = JRemoteTrustManager(JRemoteTrustManager.getDefaultTrustManager(), server)
            sslSocketFactory(JRemoteTrustManager.getDefaultSSLSocketFactory(trustManager), trustManager)
            hostnameVerifier(trustManager.wrapHostnameVerifier(OkHttpCompat.getDefaultHostnameVerifier()))
            // Every client built here shares this pool, so connections can be reused across
            // Retrofit instances.
            connectionPool(JRemoteApplication.applicationContext().okhttpConnectionPool)
        }
    }

    fun createRetrofitXMLInstance(okHttpBuilder: OkHttpClient.Builder? = null,
                                  baseUrl: String,
                                  token: String? = null,
                                  username: String? = null,
                                  password: String? = null,
                                  nocache: Boolean = false): Retrofit {
        // A caller-supplied builder is mutated in place, so passing the same builder twice stacks
        // the interceptors a second time.
        val okhttpBuilder = okHttpBuilder ?: createOkHttpClientBuilder()

        // isNullOrEmpty skips both null and "", so an empty token adds no interceptor.
        if (!token.isNullOrEmpty()) {
            okhttpBuilder.addInterceptor(MCWSTokenAuthInterceptor(token))
        }

        // Basic auth needs both values to be non-empty, and it can be added alongside the token
        // interceptor.
        if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
            okhttpBuilder.addInterceptor(BasicAuthInterceptor(username, password))
        }

        okhttpBuilder.cache(JRemoteApplication.applicationContext().retrofitCache)

        // Application interceptors run in the order they were added, so this one runs after the
        // auth interceptors; header() replaces any Cache-Control already on the request.
        okhttpBuilder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()

                // nocache gives "no-cache", which makes the cache revalidate with the server;
                // otherwise "max-age=5" lets a cached response up to 5 seconds old be served.
                val cacheControl = if (nocache) {
                    CacheControl.Builder().noCache().build()
                } else {
                    CacheControl.Builder().maxAge(5, TimeUnit.SECONDS).build()
                }

                val cacheControlledRequest = request.newBuilder()
                        .header("Cache-Control", cacheControl.toString()).build()

                return chain.proceed(cacheControlledRequest)
            }

        })

        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                .client(okhttpBuilder.build())
                .build()
    }

    /**
     * Identical to createRetrofitXMLInstance apart from the converter; the same builder-mutation
     * and interceptor-order rules apply.
     */
    fun createRetrofitJSONInstance(okHttpBuilder: OkHttpClient.Builder? = null,
                                   baseUrl: String,
                                   token: String? = null,
                                   username: String? = null,
                                   password: String? = null,
                                   nocache: Boolean = false): Retrofit {

        val okhttpBuilder = okHttpBuilder ?: createOkHttpClientBuilder()

        if (!token.isNullOrEmpty()) {
            okhttpBuilder.addInterceptor(MCWSTokenAuthInterceptor(token))
        }

        if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
            okhttpBuilder.addInterceptor(BasicAuthInterceptor(username, password))
        }

        okhttpBuilder.cache(JRemoteApplication.applicationContext().retrofitCache)

        // Same Cache-Control rewrite as in the XML variant: no-cache when nocache is set,
        // otherwise max-age=5.
        okhttpBuilder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()

                val cacheControl = if (nocache) {
                    CacheControl.Builder().noCache().build()
                } else {
                    CacheControl.Builder().maxAge(5, TimeUnit.SECONDS).build()
                }

                val cacheControlledRequest = request.newBuilder()
                        .header("Cache-Control", cacheControl.toString()).build()

                return chain.proceed(cacheControlledRequest)
            }

        })

        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .client(okhttpBuilder.build())
                .build()
    }

}
