/*
 * Returns the in-memory source's observePages flow for one clip id; the cast to ClipsRepository
 * throws for any other implementation.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository
import kotlinx.coroutines.flow.Flow

class ClipStatusReader(
    val clipsRepository: AdsSourceContract
) {

    fun observeClipStatus(clipId: String): Flow<*> {
        return (clipsRepository as ClipsRepository)
            .clipsInMemoryDataSource
            .observePages(clipId)
    }
}
