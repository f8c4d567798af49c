/*
 * Models ad request inputs as a sealed hierarchy. Clips requests carry a collection, stories
 * requests a placement and category names, and both carry an ItemInfo.
 */
package com.torsano.domain.ads.entities

import com.torsano.ads.HashCombiner
import com.torsano.domain.entities.Category

sealed class StorytellerAdRequestInfo(open val itemInfo: ItemInfo) {

    data class ClipsAdRequestInfo(
        val collection: String,
        override val itemInfo: ItemInfo
    ) : StorytellerAdRequestInfo(itemInfo)

    data class StoriesAdRequestInfo(
        val placement: String,
        val categories: List<String>,
        override val itemInfo: ItemInfo
    ) : StorytellerAdRequestInfo(itemInfo) {
        /**
         * Combines the category list with placement's hash times 31, then adds itemInfo's hash.
         * Equality stays the generated data-class check over all three fields.
         */
        override fun hashCode(): Int {
            return HashCombiner.combineHash(categories, placement.hashCode() * 31, 31) +
                    itemInfo.hashCode()
        }
    }

    data class ItemInfo(
        val id: String,
        val categories: List<Category>
    )
}
