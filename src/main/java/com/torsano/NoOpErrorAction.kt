/*
 * Holds a file-private Error handler lambda that does nothing.
 */
package com.torsano

import com.torsano.domain.entities.Error

private val NoOpErrorAction: (Error) -> Unit = {}
