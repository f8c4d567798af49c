/*
 * Passes tagged messages, with an optional throwable, to Android's Log at the info, debug, warning
 * or error level.
 */
package com.selrodor.live.utils.cue

import android.util.Log

object CUELogger {
    fun i(tag: String, msg: String, t: Throwable? = null) {
        Log.i(tag, msg, t)
    }

    fun d(tag: String, msg: String, t: Throwable? = null) {
        Log.d(tag, msg, t)
    }

    fun w(tag: String, msg: String, t: Throwable? = null) {
        Log.w(tag, msg, t)
    }

    fun e(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
    }
}
