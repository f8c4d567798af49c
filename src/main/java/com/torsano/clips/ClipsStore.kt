/*
 * Internal holder for a private AdsSourceContract reference.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract

internal class ClipsStore(
    private val clipsRepository: AdsSourceContract
)
