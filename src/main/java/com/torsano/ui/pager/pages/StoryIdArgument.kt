/*
 * Reads the story id from the fragment's arguments, throwing when the arguments are absent or have
 * no ARG_STORY_ID string.
 */
package com.torsano.ui.pager.pages

internal class StoryIdArgument(private val owner: StoryPagerFragment) : () -> String {
    override fun invoke(): String {
        val arguments = owner.requireArguments()
        return requireNotNull(arguments.getString("ARG_STORY_ID")) {
            "Bundle missing required extra: [storyId] ARG_STORY_ID"
        }
    }
}
