/*
 * Removes a collection from the clips in-memory source; throws ClassCastException unless the
 * repository is a ClipsRepository.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository

class ClipCollectionClearer(private val clipsRepository: AdsSourceContract) {
    fun clearCollection(collection: String) {
        (clipsRepository as ClipsRepository).clipsInMemoryDataSource.removeStory(collection)
    }
}
