package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment

internal class CategoryNavigationCollector(private val fragment: StorytellerClipsFragment) {
    suspend operator fun invoke(pair: Pair<Boolean, String?>) {
        val (needsNavigation, categoryId) = pair
        // Falls back to initialCategory only when navigation is needed and no id arrived;
        // otherwise setNavigateToCategory is not called.
        if (needsNavigation && categoryId == null) {
            fragment.setNavigateToCategory(fragment.initialCategory)
        }
    }
}
