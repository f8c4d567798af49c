/*
 * Only exposes the repository contract as a property and has no behavior.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract

class ClipsHolder(
    val clipsRepository: AdsSourceContract
)
