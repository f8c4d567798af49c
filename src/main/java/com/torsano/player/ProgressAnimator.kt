/*
 * Moves ptrView's drag progress linearly from its current value to toValue over 500 ms of
 * wall-clock time, yielding between steps.
 */
package com.torsano.player

import com.torsano.ui.customviews.StorytellerPtr
import kotlinx.coroutines.yield

internal suspend fun animateProgress(ptrView: StorytellerPtr, toValue: Float) {
    val startTime = System.currentTimeMillis()
    val fromValue = ptrView.dragProgressFlow.value
    val targetValue = toValue.toFloat()
    val delta = targetValue - fromValue
    val duration = 500L

    var progress: Float
    do {
        val elapsed = System.currentTimeMillis() - startTime
        // For example, going from 0 to 1 with 250 ms elapsed gives 0.5.
        progress = (elapsed.toFloat() / duration).coerceIn(0f, 1f)
        ptrView.dragProgressFlow.value = fromValue + (delta * progress)
        yield()
    } while (progress < 1f)

    // Sets the exact target, since fromValue + delta may differ from it by float rounding.
    ptrView.dragProgressFlow.value = targetValue
}
