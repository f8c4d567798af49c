/*
 * Pairs a story list with a flag for keeping the scroll position, and provides a default filled
 * with placeholder stories whose count comes from an integer resource.
 */
package com.torsano.ui.list

import com.torsano.R
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.stories.Story

@Deprecated("Use StoriesDataModel instead")
internal data class StoryListData(
    val stories: List<Story>,
    val shouldKeepScrollPosition: Boolean
) {
    companion object {
        private val context get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).appContext

        /**
         * Built when the companion is first used, so the global component must already be an
         * SdkComponent by then or the cast fails.
         */
        val DEFAULT = StoryListData(
            Story.placeholders(context.resources.getInteger(R.integer.storyteller_list_placeholder_count)),
            shouldKeepScrollPosition = false
        )
    }
}
