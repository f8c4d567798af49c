package com.torsano.domain.entities.ads

import com.torsano.remote.ads.StorytellerAdTrackingPixel
import com.torsano.remote.dtos.PageType

/**
 * An ad that the integrating app supplies through StorytellerDelegate.getAd, to be shown as a story
 * page or a clip.
 */
data class StorytellerAd(
    val id: String,
    val advertiserName: String,
    val type: PageType,
    val url: String,
    val duration: Int,
    val playcardUrl: String? = null,
    val storytellerAdAction: StorytellerAdAction? = null,
    val trackingPixels: List<StorytellerAdTrackingPixel> = emptyList(),
)
