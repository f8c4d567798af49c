/*
 * Sends each call on to an AndroidLogger only when extraCondition returns true at that moment. A
 * message is written only if both that condition holds and the wrapped logger's enabled flag is
 * set.
 */
package com.torsano.logging

internal class ConditionalLogger(
    private val loggingService: AndroidLogger,
    private val extraCondition: () -> Boolean
) : Logger {

    override fun log(msg: String, tag: String) {
        if (extraCondition()) {
            loggingService.log(msg, tag)
        }
    }

    override fun logError(msg: String, e: Throwable?, tag: String) {
        if (extraCondition()) {
            loggingService.logError(msg, e, tag)
        }
    }

    fun error(msg: String, error: Throwable, tag: String) {
        if (extraCondition()) {
            loggingService.error(msg, error, tag)
        }
    }
}
