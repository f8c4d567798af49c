/*
 * Animates a scale down to 0.95 and back to 1, one after the other, and calls onFinished only once
 * both animations have completed.
 */
package com.torsano.support

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class ScaleBounceAction(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val onFinished: () -> Unit
) {
    suspend fun bounce() {
        animatable.animateTo(0.95f)
        animatable.animateTo(1f)
        onFinished()
    }

}
