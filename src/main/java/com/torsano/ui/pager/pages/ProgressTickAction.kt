/*
 * Runs on each timer tick of a quiz page. It publishes the timer's progress and times out an
 * unanswered, non-summary question once progress reaches 0.95. At full progress it disables the
 * timer and advances the story.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.OpenedReason
import com.torsano.pager.StoryPageViewModel
import com.torsano.progress.PeriodicTicker

import kotlin.math.roundToLong

internal class ProgressTickAction(
    private val viewModel: StoryPageViewModel,
    private val timer: PeriodicTicker,
    private val quizViewModel: QuizViewModel,
    private val pageId: String
) : () -> Unit {
    override fun invoke() {
        // If tryEmit returns false, for example when the buffer is full, the check fails with
        // IllegalStateException.
        check(viewModel.eventFlow.tryEmit(timer.progress)) {
            "Check failed. progressUpdateRequests for quiz pageId=$pageId"
        }

        if (timer.progress in 0.95f..1f && !quizViewModel.isSummary &&
            !quizViewModel.isAnswered()
        ) {
            quizViewModel.timeoutQuestion()
            // Rescale the timer so that the rest of the progress runs out in 800 ms
            val progress = timer.progress
            // Skips the rescale at exactly 1, where the division would be by zero.
            if (progress < 1f) {
                val remainingTime = 800L.toFloat()
                // For progress 0.96, totalTime is 800 / 0.04 = 20000, so count becomes 19200 and
                // total becomes 20000.
                val totalTime = remainingTime / (1f - progress)
                timer.count = (totalTime - remainingTime).roundToLong()
                timer.total = totalTime.roundToLong()
            }
        }

        if (timer.progress >= 1f) {
            timer.setEnabled(false)
            quizViewModel.storyNavigator.goNext(OpenedReason.STORY_AUTO_PLAYBACK)
        }
    }
}
