/*
 * Makes a StateTagger that pairs the in-memory source's mutable state with one clip id; the
 * repository must be a ClipsRepository, or the cast throws.
 */
package com.torsano.clips

import com.torsano.clips2.ClipsRepository
import com.torsano.ads.api.AdsSourceContract

class ClipStateProvider(
    val clipsRepository: AdsSourceContract
) {

    fun createClipObserver(clipId: String): StateTagger {
        return StateTagger(
            (clipsRepository as ClipsRepository).clipsInMemoryDataSource.getMutableState(),
            clipId
        )
    }
}
