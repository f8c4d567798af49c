/*
 * Pairs a story with a page; the suspend invoke does nothing else.
 */
package com.torsano.ads

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class StoryPagePair {
    public suspend fun invoke(story: Story,
                        page: Page): Pair<Story, Page> {
        return Pair(story, page)
    }
}
