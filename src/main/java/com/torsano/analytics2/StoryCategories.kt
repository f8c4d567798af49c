/*
 * Finds the story category whose externalId equals the first selected filter, ignoring case;
 * StoryCategories exposes the same lookup as an ordinary function taking the story.
 */
package com.torsano.analytics2

import com.torsano.domain.entities.Category
import com.torsano.domain.entities.stories.Story

internal fun Story.findCategory(selectedFilters: List<String>?): Category? {
    // Only the first filter is matched; any later entries are ignored.
    val nameFilter = selectedFilters?.firstOrNull()
    return categories.firstOrNull {
        it.externalId.equals(nameFilter, ignoreCase = true)
    }
}

internal object StoryCategories {
    fun findCategory(story: Story, selectedFilters: List<String>?): Category? = story.findCategory(selectedFilters)
}
