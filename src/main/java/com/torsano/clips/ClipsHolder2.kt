/*
 * Keeps an AdsSourceContract as a public property, with no other state.
 */
package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract

class ClipsHolder2(val clipsRepository: AdsSourceContract)
