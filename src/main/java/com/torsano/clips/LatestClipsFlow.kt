/*
 * Returns the in-memory data source's mutable state. Casting the repository to ClipsRepository
 * throws for any other implementation.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository

internal class LatestClipsFlow(
    private val clipsRepository: AdsSourceContract
) {
    fun getLatestClipsFlow() =
        (clipsRepository as ClipsRepository)
            .clipsInMemoryDataSource
            .getMutableState()
}
