/*
 * Pairs a Callback2 clip-ads repository with an AdsSourceContract clips repository.
 */
package com.torsano.di3

import com.torsano.ads.api.AdsSourceContract
import com.torsano.callback.Callback2

class GetClientAdsUseCase(val clipAdsRepository: Callback2, val clipsRepository: AdsSourceContract)
