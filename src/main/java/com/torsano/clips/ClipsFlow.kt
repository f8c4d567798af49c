/*
 * Exposes the in-memory data source's favorites as a StateFlow of ClipFeed. The cast throws
 * ClassCastException if the repository is not a ClipsRepository.
 */
package com.torsano.clips

import com.torsano.clip2.ClipFeed
import kotlinx.coroutines.flow.StateFlow
import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository

internal class ClipsFlow(
    private val clipsRepository: AdsSourceContract
) {
    fun getClipsFlow() =
        (clipsRepository as ClipsRepository)
            .clipsInMemoryDataSource
            .getFavorites() as StateFlow<ClipFeed>
}
