package com.torsano.ui.pager.pages

import kotlin.math.roundToLong

/**
 * Kotlin lambda class
 * Implementation of the lambda expression for recalculating the progress clock timing
 *
 * @param viewModel The poll view model
 *
 */
internal class DelayCalculationLambda(
    private val viewModel: PollViewModel
) : suspend (String?) -> Unit {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @param stage The emitted value; nothing is done when it is null
     *
     */
    override suspend fun invoke(stage: String?) {
        // A null stage or a disabled clock leaves the timing as it is.
        if (stage != null && viewModel.progressClock.isEnabled) {
            val current = viewModel.progressClock.progress

            // At or past 1 the divisor would be zero or negative, so full progress is skipped.
            if (current < 1f) {
                val defaultTimeInMilli = 2500L
                // Stretches the period so the remainder still takes 2500 ms: progress 0.2 gives
                // 2500 / 0.8 = 3125, delay 625.
                val clockStart = (defaultTimeInMilli / (1f - current))
                val delay = clockStart - defaultTimeInMilli

                viewModel.progressClock.count = delay.roundToLong()
                viewModel.progressClock.total = clockStart.roundToLong()
            }
        }
    }
}
