package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.di3.AdsUseCases
import kotlinx.coroutines.CoroutineDispatcher

/**
 * LoadClipAdsAction casts the clipsRepository held here to ClipsRepository.
 */
class LoadAdsParams(
    val clipsRepository: AdsSourceContract,
    val loadAdsUseCase: AdsUseCases,
    val ioDispatcher: CoroutineDispatcher
) {
    /** Loads the ad that the settings place after the clip with clipId, if any. */
    suspend fun loadClipAds(clipId: String) = LoadClipAdsAction(this, clipId).run()
}
