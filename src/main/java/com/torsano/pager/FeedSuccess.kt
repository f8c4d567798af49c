/*
 * Holds a loaded feed's title, its title image and its clips.
 */
package com.torsano.pager

internal data class FeedSuccess(
    val feedTitle: String?,
    val feedTitleImageUrl: String?,
    override val clips: List<ClipUi>,
) : ClipsHolder() {

    /**
     * Prints as Success rather than as the class name.
     */
    override fun toString(): String =
        "Success(feedTitle=$feedTitle, feedTitleImageUrl=$feedTitleImageUrl, clips=$clips)"
}
