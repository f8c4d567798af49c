/*
 * Reads the story id from the image page's arguments, throwing IllegalArgumentException when
 * ARG_STORY_ID is absent or null.
 */
package com.torsano.ui.pager.pages

internal class StoryIdArgument2(private val fragment: ImagePageFragment) :
    () -> String {
    override fun invoke(): String {
        return fragment.requireArguments().getString("ARG_STORY_ID")
            ?: throw IllegalArgumentException(
                "Bundle missing required extra: [storyId] ARG_STORY_ID"
            )
    }

}
