/*
 * Only keeps the repository contract in a public property and has no behavior.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract

class ClipsSource(
    val clipsRepository: AdsSourceContract
)
