/*
 * Click handler that ignores taps arriving within intervalMillis of the last accepted one and, for
 * an accepted tap, launches a shrink-and-restore bounce that calls onClick only after the
 * animation ends.
 */
package com.torsano.support

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DebounceClickAction(
    private val intervalMillis: Long,
    private val lastClickTime: MutableLongState,
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // With an interval of 1000 and a last accepted tap at 5000, a tap at 5600 is dropped and
        // one at 6000 passes; a stored time of 0 lets the first tap through.
        if (currentTime - lastClickTime.longValue >= intervalMillis) {
            lastClickTime.longValue = currentTime
            scope.launch {
                ScaleBounceAction(animatable, onClick).bounce()
            }
        }
    }
}
