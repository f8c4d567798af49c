package com.torsano.playeractions

import androidx.compose.ui.platform.InspectorInfo

internal class DebounceInspector(
    val actions: FollowAction
): Function1<InspectorInfo, Unit> {
    /**
     * Describes the debounced click to the layout inspector. "onClick" holds the handler without running it.
     */
    override fun invoke(it: InspectorInfo) {
        it.name = "debounceClickable"
        it.properties["enabled"] = true
        // Mirrors the 1000 ms interval that the debounced click modifiers in this package
        // hard-code.
        it.properties["debounceInterval"] = 1000L
        it.properties["onClick"] = { actions.onFollowClicked() }
    }
}
