package com.torsano.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.torsano.support.BounceClickModifier

/**
 * Scales the element down while pressed and calls onClick on release; a disabled element only keeps its size.
 */
@Suppress("UNCHECKED_CAST")
internal fun Modifier.bounceClick(enabled: Boolean, key: Any, onClick: () -> Unit): Modifier =
    // The factory already takes the composer explicitly, like a compiled composable lambda
    composed(factory = BounceClickModifier(enabled, key, onClick) as @Composable Modifier.() -> Modifier)
