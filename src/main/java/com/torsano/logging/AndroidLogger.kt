/*
 * Sends messages to Android Log when enabled is true (it starts as false), using info for log,
 * warning for logError and error with a stack trace for error.
 */
package com.torsano.logging

import android.util.Log

abstract class AndroidLogger: Logger {

    var enabled = false

    override fun log(msg: String, tag: String) {
        if (!enabled) { return }
        Log.i(tag, msg)
    }

    override fun logError(msg: String, e: Throwable?, tag: String) {
        if (!enabled) { return }
        // The throwable is added only as its toString text, with no stack trace.
        Log.w(tag, if (e == null) msg else "$msg: $e")
    }

    fun error(msg: String, error: Throwable, tag: String) {
        if (!enabled) { return }
        Log.e(tag, msg, error)
    }

    companion object
}
