/*
 * Holds a logger and a status handler passed together as one value.
 */
package com.torsano.usecases2

import com.torsano.content.Handler2
import com.torsano.logging.AndroidLogger

class LoggingStatusHolder(
    val loggingService: AndroidLogger,
    val statusRepo: Handler2
)
