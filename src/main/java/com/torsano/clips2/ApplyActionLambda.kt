/*
 * Invoking applies the given AdData as config on the repository's in-memory clips data source.
 */
package com.torsano.clips2

import com.torsano.ads3.AdData

class ApplyActionLambda(
    private val manager: ClipsRepository,
    private val action: AdData
) {
    suspend operator fun invoke() {
        manager.clipsInMemoryDataSource.applyConfig(action)
    }
}
