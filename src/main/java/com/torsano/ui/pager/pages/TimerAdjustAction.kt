/*
 * Stretches the quiz timer so that 2000 ms remain while the progress stays the same.
 */
package com.torsano.ui.pager.pages

import kotlin.math.roundToLong

internal class TimerAdjustAction(
    private val quizViewModel: QuizViewModel
) : suspend (Any?) -> Unit {
    override suspend fun invoke(param: Any?) {
        val timer = quizViewModel.timer
        if (timer.isEnabled) {
            val progress = timer.getProgress()
            if (progress < 1F) {
                // With progress 0.5, totalTime is 4000, count 2000, total 4000. The progress < 1
                // check keeps the divisor above zero.
                val totalTime = 2000L / (1F - progress)
                timer.count = (totalTime - 2000L).roundToLong()
                timer.total = totalTime.roundToLong()
            }
        }
    }
}
