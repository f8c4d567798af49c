/*
 * Returns the in-memory source's observeStory flow for one clip id; the constructor argument must
 * be a ClipsRepository, or the cast throws ClassCastException.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository
import kotlinx.coroutines.flow.Flow

class ClipFlowReader(
    val clipsRepository: AdsSourceContract
) {

    fun observeClip(clipId: String): Flow<*> {
        return (clipsRepository as ClipsRepository).clipsInMemoryDataSource.observeStory(clipId)
    }
}
