/*
 * Keeps, in their original order, only the clip's categories that are available for navigation and
 * have a non-null, non-empty display title; a clip with no categories gives an empty list.
 */
package com.torsano.clips

import com.torsano.clip2.Clip
import com.torsano.domain.entities.Category

object CategoryFilter {

    fun filterNavigableCategories(clip: Clip): ArrayList<Category> {
        val originCategories = clip.categories
        val filteredCategories = ArrayList<Category>()
        originCategories.forEach { category ->
            if (category.availableForNavigation) {
                val categoryTitle = category.displayTitle
                if (!categoryTitle.isNullOrEmpty()) {
                    filteredCategories.add(category)
                }
            }
        }
        return filteredCategories
    }
}
