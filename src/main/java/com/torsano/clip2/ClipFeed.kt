/*
 * Holds a feed's optional title and title image, its ordered clips, and a flag for viewed
 * ordering.
 */
package com.torsano.clip2

data class ClipFeed(
    val feedTitle: String?,
    val feedTitleImageUrl: String?,
    val clips: List<Clip>,
    val enableViewedOrdering: Boolean,
) {
    /**
     * This acts like copy(clips = clips): the title, the image and the ordering flag carry over.
     */
    fun withClips(clips: List<Clip>): ClipFeed {
        return ClipFeed(
            feedTitle = feedTitle,
            feedTitleImageUrl = feedTitleImageUrl,
            clips = clips,
            enableViewedOrdering = enableViewedOrdering,
        )
    }

    companion object {
        @JvmField
        val EMPTY_FEED: ClipFeed = ClipFeed(null, null, emptyList(), false)
    }
}
