/*
 * Zeroes the story indicator's progress whenever the given story's id, or null for no story,
 * differs from the owner's storyId.
 */
package com.torsano.pager

import com.torsano.domain.entities.stories.Story

internal class StoryChangeProgressReset(private val owner: StoryFragment) : suspend (Story?) -> Unit {
    override suspend fun invoke(story: Story?) {
        if (story?.id != owner.storyId) {
            owner.binding!!.storytellerStoryFragmentIndicator.progress = 0f
        }
    }
}
