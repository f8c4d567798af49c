package com.torsano.playeractions

import androidx.compose.ui.platform.InspectorInfo

internal class ShareDebounceInspector(
    val action: FollowAction
): Function1<InspectorInfo, Unit> {
    /**
     * Describes the debounced click to the layout inspector. "onClick" holds a callback that runs the action.
     */
    override fun invoke(it: InspectorInfo) {
        it.name = "debounceClickable"
        it.properties["enabled"] = true
        // Reports the same 1000 ms window that the debounced click modifiers in this package
        // hard-code.
        it.properties["debounceInterval"] = 1000L
        it.properties["onClick"] = { action.onOpenCategoryPage() }
    }
}
