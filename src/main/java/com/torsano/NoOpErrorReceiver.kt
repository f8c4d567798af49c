/*
 * Holds a file-private lambda that takes any Error without acting on it.
 */
package com.torsano

import com.torsano.domain.entities.Error

private val NoOpErrorReceiver: (Error) -> Unit = {}
