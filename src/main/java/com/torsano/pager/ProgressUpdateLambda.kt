/*
 * Suspend callback that writes each received progress value to the story fragment's indicator
 * view.
 */
package com.torsano.pager

@Suppress("ConvertLambdaToReference")
internal class ProgressUpdateLambda(private val owner: StoryFragment) : suspend (Float) -> Unit {
    override suspend fun invoke(progress: Float) {
        owner.binding!!.storytellerStoryFragmentIndicator.progress = progress
    }
}
