package com.quavavex.jremote.util.net

/**
 * Outcome of a network call: the HTTP code (500 when the call threw), whether it counts as a
 * success, and the parsed body.
 */
class NetworkResult<T> {
    var code: Int = 0
    var success: Boolean = false
    var content: T? = null
}
