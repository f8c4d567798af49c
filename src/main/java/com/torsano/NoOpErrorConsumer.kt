/*
 * Holds a file-private lambda that takes an Error and discards it.
 */
package com.torsano

import com.torsano.domain.entities.Error

private val NoOpErrorConsumer: (Error) -> Unit = {}
