/*
 * Holds a file-private Error handler whose body is empty.
 */
package com.torsano

import com.torsano.domain.entities.Error

private val NoOpErrorHandler: (Error) -> Unit = {}
