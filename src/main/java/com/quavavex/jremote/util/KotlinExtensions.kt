package com.quavavex.jremote.util

// Works with normal lambdas and even SAM arguments.
inline fun runnable(crossinline body: Runnable.() -> Unit): Runnable {
    // crossinline is needed because body runs inside another object's run(), where non-local
    // return is not allowed. Inside body, this is the Runnable.
    return object : Runnable {
        override fun run() {
            this.body()
        }
    }
}
