/*
 * Wraps suspend Retrofit calls in a NetworkResult, so callers get a status code and an optional
 * body instead of exceptions. Both methods run the call on the Default dispatcher. The MCWS
 * variant also needs the parsed body's status to be "OK" before it counts as success.
 */
package com.quavavex.jremote.util.net

import android.util.Log
import com.quavavex.jremote.util.net.model.XMLBaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.net.HttpURLConnection

open class BaseNetworkProvider {

    suspend fun <T : XMLBaseModel?> networkCallMCWS(call: suspend () -> Response<T>): NetworkResult<T> {
        val returnVal: NetworkResult<T> = NetworkResult()
        withContext(Dispatchers.Default) {
            var response: Response<T>? = null
            try {
                response = call.invoke()
            } catch (e: Throwable) {
                Log.e(BaseNetworkProvider::class.java.name, "Network call failed", e)
                // A thrown call leaves response null, so this 500 stays the final code.
                returnVal.code = HttpURLConnection.HTTP_INTERNAL_ERROR
            }
            if (response != null) {
                returnVal.code = response.code()
                // A 2xx whose body is null or whose status is not "OK" still fails, but it keeps
                // the HTTP code.
                if (response.isSuccessful && response.body()?.status == "OK") {
                    returnVal.success = true
                    returnVal.content = response.body()
                }
            }
        }
        return returnVal
    }

    suspend fun <T> networkCall(call: suspend () -> Response<T>): NetworkResult<T> {
        val returnVal: NetworkResult<T> = NetworkResult()
        withContext(Dispatchers.Default) {
            var response: Response<T>? = null
            try {
                response = call.invoke()
            } catch (e: Throwable) {
                Log.e(BaseNetworkProvider::class.java.name, "Network call failed", e)
                returnVal.code = HttpURLConnection.HTTP_INTERNAL_ERROR
            }
            if (response != null) {
                returnVal.code = response.code()
                // Any 2xx counts as success even with a null body, so content may be null.
                if (response.isSuccessful) {
                    returnVal.success = true
                    returnVal.content = response.body()
                }
            }
        }
        return returnVal
    }
}
