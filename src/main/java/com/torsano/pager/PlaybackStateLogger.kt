/*
 * Decides whether a clip should play: true only when it is current and resumed and not
 * transitioning. Every evaluation is logged with the clip id under "Clip:playback".
 */
package com.torsano.pager

internal class PlaybackStateLogger(private val viewModel: ClipViewModel) :
  suspend (Boolean, Boolean) -> Boolean {
  override suspend fun invoke(isCurrentAndResumed: Boolean, isTransitioning: Boolean): Boolean =
    (isCurrentAndResumed && !isTransitioning).also { result ->
      viewModel.session.log("clipId: ${viewModel.clip.id}, currentAndResumed: $isCurrentAndResumed, transitioning: $isTransitioning, result = $result", "Clip:playback")
    }
}
