/*
 * Invoking passes the given feed to removeItem on the repository's in-memory clips data source.
 */
package com.torsano.clips2

import com.torsano.clip2.ClipFeed

class UpdateFeedLambda(
    private val manager: ClipsRepository,
    private val feed: ClipFeed
) {
    suspend operator fun invoke() {
        manager.clipsInMemoryDataSource.removeItem(feed)
    }
}
