package com.torsano.playeractions

import androidx.compose.ui.platform.InspectorInfo

internal class FollowDebounceInspector(
    val actions: LikeAction
): Function1<InspectorInfo, Unit> {
    /**
     * Describes the debounced click to the layout inspector. Filling in "onClick" stores a callback to the action.
     */
    override fun invoke(it: InspectorInfo) {
        it.name = "debounceClickable"
        it.properties["enabled"] = true
        // Kept at 1000 ms to match the interval the click modifiers use.
        it.properties["debounceInterval"] = 1000L
        it.properties["onClick"] = { actions.onClick() }
    }
}
