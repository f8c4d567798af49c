package com.torsano.ads

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The story fragment's active story, and whether its page is resumed.
 */
class ClipState {
    private val activeStoryState = MutableStateFlow<Story?>(null)

    // Each new story resets the fragment's progress bar.
    val activeStory: StateFlow<Story?> = activeStoryState

    var pageState: PageState? = PageState()

    fun onPageChange(story: Story?) {
        activeStoryState.value = story
    }

    /**
     * valueWrapper turns true when the page resumes.
     */
    class PageState(val valueWrapper: MutableStateFlow<Boolean> = MutableStateFlow(false))
}
