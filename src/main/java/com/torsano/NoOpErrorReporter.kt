/*
 * Holds a file-private Error handler that ignores every error passed in.
 */
package com.torsano

import com.torsano.domain.entities.Error

private val NoOpErrorReporter: (Error) -> Unit = {}
