package com.torsano.logging

/**
 * Logs an error message without a throwable.
 */
internal fun AndroidLogger.e(msg: String, tag: String = "Storyteller") = logError(msg, null, tag)
