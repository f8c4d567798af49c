/*
 * Has no methods; it only carries a repository contract reference.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract

class ClipsOwner(
    val clipsRepository: AdsSourceContract
)
