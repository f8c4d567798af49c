/*
 * Invoking asks the repository's in-memory clips data source whether it can handle the given Clip,
 * and returns that answer.
 */
package com.torsano.clips2

import com.torsano.clip2.Clip

class FilterPredicateLambda(
    private val manager: ClipsRepository,
    private val filter: Clip
) {
    suspend operator fun invoke(): Boolean {
        return manager.clipsInMemoryDataSource.canHandle(filter)
    }
}
