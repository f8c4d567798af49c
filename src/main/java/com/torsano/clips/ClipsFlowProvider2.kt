/*
 * Exposes the clips in-memory source's state; the cast throws unless the repository is a
 * ClipsRepository.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository

class ClipsFlowProvider2(private val clipsRepository: AdsSourceContract) {
    fun observeState() = (clipsRepository as ClipsRepository).clipsInMemoryDataSource.state
}
