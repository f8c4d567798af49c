/*
 * Holds an AdsSourceContract repository as a public, read-only constructor property.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract

internal class ClipSourceHolder(
    val clipsRepository: AdsSourceContract
)
