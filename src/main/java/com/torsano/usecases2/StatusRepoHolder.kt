/*
 * Holds the status handler that several use cases cast to UserStatusRepository.
 */
package com.torsano.usecases2

import com.torsano.content.Handler2

class StatusRepoHolder(
    val statusRepo: Handler2
)
