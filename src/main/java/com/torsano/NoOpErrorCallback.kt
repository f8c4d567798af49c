/*
 * Holds a file-private lambda that accepts any Error and ignores it.
 */
package com.torsano

import com.torsano.domain.entities.Error

private val NoOpErrorCallback: (Error) -> Unit = {}
