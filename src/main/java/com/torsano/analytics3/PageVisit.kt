/*
 * Describes one visit to a page of a story along with the reason it was opened; equality and hash
 * use exactly those three values.
 */
package com.torsano.analytics3

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class PageVisit(
    @JvmField val story: Story,
    @JvmField val page: Page,
    @JvmField val reason: OpenedReason,
) {
    /**
     * Computed once at construction: true when either the story or the page is its EMPTY
     * placeholder.
     */
    @JvmField
    val isPlaceholder: Boolean = story == Story.EMPTY || page == Page.EMPTY

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageVisit) return false

        if (story != other.story) return false
        if (page != other.page) return false
        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = story.hashCode()
        result = 31 * result + page.hashCode()
        result = 31 * result + reason.hashCode()
        return result
    }

    override fun toString(): String {
        // The page number is 1-based, so the page at index 2 prints as #3. A page not found in
        // story.pages gives an indexOf of -1, which prints as #0.
        val pageNumber = story.pages.indexOf(page) + 1

        return "${story.titles.internal}; page #$pageNumber; $reason"
    }
}
