/*
 * Bundles the preference repository, the status handler and three in-memory services into one
 * object, with no behaviour of its own.
 */
package com.torsano.usecases2

import com.torsano.content.Cache2
import com.torsano.content.Handler2
import com.torsano.content.Registry
import com.torsano.content.Set2
import com.torsano.preferences.Repository

class ServiceContainer(
    val preferenceService: Repository,
    val statusRepo: Handler2,
    val inMemoryVotesService: Set2,
    val inMemoryClipShareService: Registry,
    val inMemoryClipLikeService: Cache2
)
