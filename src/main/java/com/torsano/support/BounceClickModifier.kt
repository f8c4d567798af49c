/*
 * Builds a press-to-shrink click modifier by driving the Composer by hand: it remembers a scale
 * Animatable starting at 1 and a coroutine scope tied to the composition, then stacks a debounced
 * clickable from DebounceClickModifier and a scale read from the animatable's current value. Each
 * accepted click launches a bounce in that scope, so the scale dips and returns, and the next pass
 * reads the new value into scale. Each startReplaceableGroup here has a matching
 * endReplaceableGroup on the same path, and trace start and end are gated by the same
 * isTraceInProgress check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.support

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Called with the modifier, the composer and change flags, the same shape a composed factory
 * receives; enabled and key both feed the composed key below.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class BounceClickModifier(
    private val enabled: Boolean,
    private val key: Any,
    private val onClick: () -> Unit
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changedFlags: Int
    ): Modifier {
        composer.startReplaceableGroup(-480394562)
        if (isTraceInProgress()) {
            traceEventStart(
                -480394562,
                changedFlags,
                -1,
                "com.torsano.ui.common.bounceClick.<anonymous> (ComposeExtensions.kt:41)"
            )
        }

        composer.startReplaceableGroup(-492369756)
        // Remembered per position in the composition: the first pass finds Composer.Empty and
        // stores an Animatable at full scale 1, and later passes get the same instance back, so an
        // animation in progress survives recomposition.
        var value = composer.rememberedValue()
        if (value === Composer.Empty) {
            value = Animatable(1f)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val animatable = value as Animatable<Float, AnimationVector1D>

        // Coroutine scope remembered in the composition and cancelled when it leaves it
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        var currentValue = composer.rememberedValue()
        if (currentValue === Composer.Empty) {
            // The canceller wrapper is what gets remembered, so the scope is cancelled when this
            // call leaves the composition, stopping any bounce still running.
            val compositionScope = CompositionScopedCoroutineScopeCanceller(
                createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            )
            composer.updateRememberedValue(compositionScope)
            currentValue = compositionScope
        }
        composer.endReplaceableGroup()
        val scope = (currentValue as CompositionScopedCoroutineScopeCanceller).coroutineScope
        composer.endReplaceableGroup()


        // Joins the caller's key with the enabled flag, so key "save" with enabled true gives
        // "savetrue"; the composed key below then appends enabled and 1000 to that, giving
        // "savetruetrue1000".
        val key = "$key$enabled"
        // Inspector details are built only when debug inspection is on; otherwise the shared empty
        // info is used.
        val inspectorInfo = if (isDebugInspectorInfoEnabled) {
            DebounceInspector(
                enabled, scope, animatable, onClick
            )
        } else {
            NoInspectorInfo
        }
        // The scale comes after the clickable and reads animatable.value during this pass, so each
        // value change from a running bounce is picked up when this code runs again.
        val result = Modifier
            .then(
                Modifier.composed(
                    fullyQualifiedName = "com.torsano.ui.common.debounceClickable",
                    key1 = "$key${enabled}1000",
                    inspectorInfo = inspectorInfo,
                    // The factory already takes the composer explicitly, like a compiled composable lambda
                    factory = DebounceClickModifier(enabled, scope, animatable, onClick) as @Composable Modifier.() -> Modifier
                )
            )
            .scale(animatable.value)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return result
    }
}
