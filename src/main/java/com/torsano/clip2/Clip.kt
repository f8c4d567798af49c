/*
 * Describes one item of a clip feed: its media URIs, thumbnails, ad data, like and share counts,
 * actions, categories and tracking pixels. The action flags are computed once when the clip is
 * built, from the two optional actions. The placeholder check is worked out each time it is read.
 * EMPTY_CLIP is the shared blank clip, and `copy` gives Java callers a way to change the id.
 */
package com.torsano.clip2

import com.torsano.domain.entities.Category
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.ads.TrackingPixel

/**
 * When a field is not set, likeCount and shareCount get -1 and sortOrder gets Int.MAX_VALUE. So an
 * ascending sort by sortOrder puts clips without one after every clip that has one.
 */
data class Clip(
    val id: String,
    val externalId: String? = null,
    val playcardUri: String,
    val uri: String,
    val thumbnails: Thumbnails,
    val title: String,
    val isAd: Boolean = false,
    val adId: String? = null,
    val adIndex: Int? = null,
    val likeCountText: String = "",
    val likeCount: Int = -1,
    val didLike: Boolean = false,
    val shareCountText: String = "",
    val shareCount: Int = -1,
    val sortOrder: Int = Int.MAX_VALUE,
    val shareMethod: ShareMethod = ShareMethod.LINK,
    val deepLink: String = "",
    val navigableCategories: List<String> = emptyList(),
    val supportsNavigation: Boolean = false,
    val primaryAction: ClipAction? = null,
    val secondaryAction: ClipAction? = null,
    val duration: Int? = null,
    val categories: List<Category> = emptyList(),
    val trackingPixels: List<TrackingPixel> = emptyList(),
    val isLive: Boolean,
    val isViewed: Boolean = false,
    val subtitleUrl: String = "",
) {
    /**
     * This is declared in the body, not the constructor, so equals, hashCode and copy ignore it. A
     * copied clip starts again at false.
     */
    @Transient
    var adsEnabled: Boolean = false

    /**
     * Body vals are set once, in declaration order, and are left out of equals. copy() rebuilds
     * them from the new actions.
     */
    val hasPrimaryAction: Boolean = primaryAction != null
    /**
     * This is false if the action is null or its text is null or blank. An action with text "  "
     * counts as an action but not as a label.
     */
    val hasPrimaryLabel: Boolean = !primaryAction?.text.isNullOrBlank()

    val hasSecondaryAction: Boolean = secondaryAction != null
    val hasSecondaryLabel: Boolean = !secondaryAction?.text.isNullOrBlank()

    /**
     * These must come after the four flags above. Placed earlier, they would read those flags
     * before they are set and get false.
     */
    val hasBothActions: Boolean = hasPrimaryAction && hasSecondaryAction
    val hasAnyAction: Boolean = hasPrimaryAction || hasSecondaryAction

    /**
     * The id check is a case-insensitive substring match, so "clipPlaceholder2" also counts.
     * Read each time: a value stored while EMPTY_CLIP itself is built would miss it.
     */
    val isPlaceholder: Boolean get() = this == EMPTY_CLIP || id.contains("placeholder", ignoreCase = true)

    companion object {
        @JvmField
        val EMPTY_CLIP: Clip = Clip(
            id = "",
            playcardUri = "",
            uri = "",
            thumbnails = Thumbnails.EMPTY,
            title = "",
            duration = -1,
            isLive = false,
        )

        /** copy(id = id) for Java callers; every other field carries over. */
        @JvmStatic
        fun copy(clip: Clip, id: String): Clip = clip.copy(id = id)
    }
}
