/*
 * Holds a story with mutable state flows for its pages and active page, plus an EMPTY default.
 */
package com.torsano.ads

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.MutableStateFlow

data class StoryData(
    val story: Story,
    val pages: MutableStateFlow<List<Page>>,
    val activePage: MutableStateFlow<Page>,
) {
    companion object {
        /**
         * One shared instance, so its flows are shared too, and any value set on them is seen by
         * every user of EMPTY.
         */
        @JvmField
        val EMPTY = StoryData(
            story = Story.EMPTY,
            pages = MutableStateFlow(emptyList()),
            activePage = MutableStateFlow(Page.EMPTY),
        )
    }
}
