/*
 * Holds one AdsSourceContract instance under the clipsRepository name.
 */
package com.torsano.di3

import com.torsano.ads.api.AdsSourceContract

class ClipsRepositoryHolder(val clipsRepository: AdsSourceContract)
