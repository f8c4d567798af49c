/*
 * Pairs a story with its read flag and supplies shared unread placeholders.
 */
package com.torsano.ads

import com.torsano.R
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.stories.Story

data class StoryAndReadState(
    val story: Story,
    val isRead: Boolean
) {
    companion object {
        /**
         * Built once on first companion access, sized by an integer resource read through the
         * global SDK component, which must be available by then.
         */
        @JvmField
        val placeholders = Story.placeholders(
            count = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).appContext.resources.getInteger(R.integer.storyteller_list_placeholder_count)
        ).map { story ->
            StoryAndReadState(
                story = story,
                isRead = false
            )
        }
    }
}
