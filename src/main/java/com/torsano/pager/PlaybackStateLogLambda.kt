/*
 * Allows a clip to play only when it is both current and resumed, logging the clip id, both inputs
 * and the result under Clip:playback.
 */
package com.torsano.pager

internal class PlaybackStateLogLambda(
    private val viewModel: ClipViewModel,
) : suspend (Boolean, Boolean) -> Boolean {

    override suspend operator fun invoke(isCurrent: Boolean, isResumed: Boolean): Boolean {
        viewModel.session.log("clipId: ${viewModel.clip.id}, isCurrent: $isCurrent, isResumed: $isResumed, result = ${(isCurrent && isResumed)}", "Clip:playback")
        return isCurrent && isResumed
    }

}
