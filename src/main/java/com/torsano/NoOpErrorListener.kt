/*
 * Holds a file-private lambda that receives each Error and does nothing.
 */
package com.torsano

import com.torsano.domain.entities.Error

private val NoOpErrorListener: (Error) -> Unit = {}
