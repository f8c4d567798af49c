package com.torsano.pager

internal class PlaybackStateLogger(private val viewModel: ClipsStateHolder) :
  suspend (Boolean, Boolean) -> Boolean {
  /**
   * Playback is allowed only when current and resumed and not transitioning; every decision is
   * logged.
   */
  override suspend fun invoke(isCurrentAndResumed: Boolean, isTransitioning: Boolean): Boolean =
    (isCurrentAndResumed && !isTransitioning).also { result ->
      viewModel.logger().log("clipId: ${viewModel.clip.id}, currentAndResumed: $isCurrentAndResumed, transitioning: $isTransitioning, result = $result", "Clip:playback")
    }
}
