/*
 * Provides a clickable modifier that forwards at most one click per 1000 ms window, measured from
 * the last accepted click. When debug inspector info is on, an inspector object reports these
 * fixed settings to tooling.
 */
package com.torsano.playeractions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role

private class DebounceActionInspector(val onClick: () -> Unit) : (InspectorInfo) -> Unit {
    override fun invoke(info: InspectorInfo) {
        info.apply {
            name = "debounceClickable"
            properties["enabled"] = true
            // Mirrors the hard-coded interval in the click handler below, so change both together.
            properties["debounceInterval"] = 1000L
            properties["onClick"] = onClick
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
internal fun Modifier.debounceClickable(onClick: () -> Unit): Modifier = then(
    composed(
        fullyQualifiedName = "com.torsano.ui.common.debounceClickable",
        key1 = "nulltrue1000",
        inspectorInfo = if (isDebugInspectorInfoEnabled) DebounceActionInspector(onClick) else NoInspectorInfo
    ) {
        // Remembered per composed element, so each modifier instance keeps its own timer. Starting
        // at 0 lets the first click through.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            role = Role.Image
        ) {
            // Clicks arriving within 1000 ms of the last accepted click are ignored.
            val now = System.currentTimeMillis()
            // Ignored clicks don't move the timestamp: a click at 5000 is accepted, one at 5600 is
            // ignored, and one at 6000 is accepted since 6000 - 5000 = 1000.
            if (now - lastClickTime.longValue >= 1000L) {
                lastClickTime.longValue = now
                onClick()
            }
        }
    }
)
