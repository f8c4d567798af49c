/*
 * Adds a possibly null SearchInput as a source of the clips in-memory data; the repository is cast
 * to ClipsRepository, so any other AdsSourceContract throws.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository
import com.torsano.search2.SearchInput

internal class CollectionAddUseCase(private val clipsRepository: AdsSourceContract) {
    fun addCollection(stateMachine: SearchInput?) {
        (clipsRepository as ClipsRepository).clipsInMemoryDataSource.addSource(stateMachine)
    }
}
