/*
 * Combines the clip's own play flag with the master flag and logs the decision to the session.
 */
package com.torsano.pager

/**
 * Whether the clip should play.
 */
internal class PlaybackLogger(private val viewModel: ClipViewModel) {
    /**
     * Returns true only when both flags are true. For example, true and false give false, and the
     * logged result matches the returned value.
     */
    suspend operator fun invoke(shouldPlay: Boolean, masterShouldPlay: Boolean) =
        (shouldPlay && masterShouldPlay).also {
            viewModel.session.log(
                "clipId: ${viewModel.clip.id}, " +
                    "shouldPlay: $shouldPlay, " +
                    "masterShouldPlay: $masterShouldPlay, " +
                    "result = ${shouldPlay && masterShouldPlay}",
                "Clip:playback",
            )
        }
}
