/*
 * Gets a VideoPageFragment's story id from its arguments, failing rather than returning null.
 */
package com.torsano.ui.pager.pages

/** Reads the required story id from the fragment's arguments. */
internal class StoryIdLambda(private val fragment: VideoPageFragment) : () -> String {
    override fun invoke(): String {
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        val args = fragment.requireArguments()
        // A missing or null entry throws IllegalArgumentException.
        return args.getString(com.torsano.ui.pager.pages.VideoPageFragment.ARG_STORY_ID)
            ?: throw IllegalArgumentException("Bundle missing required extra: [storyId] ${com.torsano.ui.pager.pages.VideoPageFragment.ARG_STORY_ID}")
    }
}
