package com.torsano.pager

import com.torsano.clip2.Clip

/**
 * Pager state once the feed has clips: the feed's title and title image with the clips to page
 * through. StartupScope stands for the state before any clip is there.
 */
internal data class ClipsCollection(
    val feedTitle: String?,
    val feedTitleImageUrl: String?,
    val clips: List<Clip>,
) : BaseScope()
