package com.torsano.usecases

import com.torsano.ads.AdsListener

/**
 * Keeps the AdsListener it is built with as read-only storyAdsRepository.
 */
class GetNoAdUseCase(val storyAdsRepository: AdsListener)
