package com.torsano.ads3

import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageType

/**
 * Ad data mapped into pages and stories; defaults cover fields an ad may omit, such as an EMPTY
 * type or NONE action.
 */
data class Ad(
    val id: String,
    val adId: String,
    val relatedId: String,
    val relatedPageId: String? = null,
    val title: String,
    val type: PageType = PageType.EMPTY,
    val swipeUpUrl: String = "",
    val swipeUpText: String?,
    val duration: Int,
    val url: String,
    val profilePictureUrl: String = "",
    val trackingPixels: List<TrackingPixel>,
    val actionType: ActionTypeDto = ActionTypeDto.NONE,
    val playStoreBundleId: String = "",
    val playcardUrl: String = "",
    val showSwipeUpUi: Boolean,
    val adIndex: Int? = null,
    val categories: List<String> = emptyList()
)

/**
 * The ad that fills a place between stories, pages or clips, as the ad loaders hand it on.
 */
typealias AdData = Ad
