package com.torsano.usecases

import com.torsano.usecases2.PageReadTracker

/**
 * Holds the PageReadTracker it is built with as a read-only property.
 */
class MergePagesWithAdsUseCase(
        // Mark page as read use case
        val markPageAsReadUseCase: PageReadTracker,
)
