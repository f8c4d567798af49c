/*
 * Invoking clears everything held by the repository's in-memory clips data source.
 */
package com.torsano.clips2

class ClearFeedLambda(
    private val manager: ClipsRepository
) {
    suspend operator fun invoke() {
        manager.clipsInMemoryDataSource.clearAll()
    }
}
