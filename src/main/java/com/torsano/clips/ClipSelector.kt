/*
 * Only holds a repository reference, which SelectFirstUnseenClip casts to ClipsRepository.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract

class ClipSelector(
    val clipsRepository: AdsSourceContract
)
