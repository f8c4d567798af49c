/*
 * Takes the same two dependencies as GetClientAdsUseCase: Callback2 and AdsSourceContract.
 */
package com.torsano.di3

import com.torsano.ads.api.AdsSourceContract
import com.torsano.callback.Callback2

class GetStorytellerAdsUseCase(val clipAdsRepository: Callback2, val clipsRepository: AdsSourceContract)
