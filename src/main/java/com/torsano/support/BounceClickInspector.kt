/*
 * Reports the name "bounceClick" with the enabled flag and click callback to Compose
 * InspectorInfo, so inspection tools can show them.
 */
package com.torsano.support

import androidx.compose.ui.platform.InspectorInfo

class BounceClickInspector(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : (InspectorInfo) -> Unit {
    override fun invoke(info: InspectorInfo) = with(info) {
        name = "bounceClick"
        properties["enabled"] = enabled
        properties["onClick"] = onClick
    }
}
