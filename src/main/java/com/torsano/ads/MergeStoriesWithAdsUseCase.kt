package com.torsano.ads

import com.torsano.usecases2.PageReadTracker

/**
 * Holds the PageReadTracker it is built with as a read-only property.
 */
class MergeStoriesWithAdsUseCase(
        // Mark page as read use case
        val markPageAsReadUseCase: PageReadTracker,
)
