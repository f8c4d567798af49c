/*
 * Produces the clickable half of the bounce-click modifier: it remembers the time of the last
 * accepted click and an interaction source, then builds a clickable with no indication and the
 * Image role whose handler is a DebounceClickAction with a 1000 ms interval. The scope and
 * animatable come from the caller, so the bounce runs in the caller's composition scope and drives
 * the scale the caller applies. Group starts and ends stay paired on every path.
 */
package com.torsano.support

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import kotlinx.coroutines.CoroutineScope

internal class DebounceClickModifier(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val onClick: () -> Unit
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changedFlags: Int
    ): Modifier {
        composer.startReplaceableGroup(1030590427)
        if (isTraceInProgress()) {
            traceEventStart(
                1030590427,
                changedFlags,
                -1,
                "com.torsano.ui.common.debounceClickable.<anonymous> (ComposeExtensions.kt:70)"
            )
        }

        composer.startReplaceableGroup(-492369756)
        // Starts at 0 so the first click clears the interval check, and is kept across
        // recompositions so later taps are compared against the same stored time.
        var state = composer.rememberedValue()
        if (state == Composer.Companion.Empty) {
            state = mutableLongStateOf(0L)
            composer.updateRememberedValue(state)
        }
        composer.endReplaceableGroup()
        val lastClickTime = state as MutableLongState

        composer.startReplaceableGroup(-492369756)
        var value = composer.rememberedValue()
        if (value == Composer.Companion.Empty) {
            // A remembered source of its own lets the clickable track presses; with indication
            // null no ripple or highlight is drawn.
            value = MutableInteractionSource()
            composer.updateRememberedValue(value)
        }
        composer.endReplaceableGroup()
        val interactionSource = value as MutableInteractionSource


        val result = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = null,
            role = Role.Image,

            onClick = DebounceClickAction(
                intervalMillis = 1000L,
                lastClickTime = lastClickTime,
                scope = scope,
                animatable = animatable,
                onClick = onClick,
            )
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }

        composer.endReplaceableGroup()
        return result
    }
}
