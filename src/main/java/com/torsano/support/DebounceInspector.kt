/*
 * Fills the layout inspector entry for the debounced clickable, reporting its name, enabled flag,
 * the fixed 1000 ms interval and the click callback; BounceClickModifier builds it when debug
 * inspector info is enabled.
 */
package com.torsano.support

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.platform.InspectorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DebounceInspector(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val onClick: () -> Unit
) : (InspectorInfo) -> Unit {
    override fun invoke(InspectorInfo: InspectorInfo) {
        InspectorInfo.name = "debounceClickable"
        InspectorInfo.properties["enabled"] = enabled
        InspectorInfo.properties["debounceInterval"] = 1000L
        val properties = InspectorInfo.properties
        properties["onClick"] = onClick
    }
}
