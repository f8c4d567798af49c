package com.torsano.ui.pager.pages

import android.os.Bundle

/**
 * Kotlin lambda class
 * Reads the story id from the fragment arguments
 *
 * @param fragment The QuizFragment instance
 *
 */
internal class StoryIdArgLambda(
    private val fragment: QuizFragment
) : () -> String {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @return The story id
     *
     */
    override fun invoke(): String {
        // Throws IllegalStateException if the fragment has no arguments bundle.
        val args: Bundle = fragment.requireArguments()

        // getString gives null for a missing key or a non-String value; both end in this
        // exception.
        return args.getString("ARG_STORY_ID")
            ?: throw IllegalArgumentException("Bundle missing required extra: [storyId] ARG_STORY_ID")
    }
}
