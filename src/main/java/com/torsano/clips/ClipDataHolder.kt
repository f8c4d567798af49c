/*
 * Holds an AdsSourceContract repository in a private constructor property.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract

internal class ClipDataHolder(
    private val clipsRepository: AdsSourceContract,
)
