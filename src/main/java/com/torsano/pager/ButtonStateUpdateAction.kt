/*
 * Overlay hides when loading or when active and unmuted, the prompt hides while loading, and the
 * indicator shows only if active, unmuted and not loading.
 */
package com.torsano.pager

internal fun buttonStateUpdateAction(
    isActive: Boolean,
    isLoading: Boolean,
    isMuted: Boolean,
    viewModel: ClipsStateHolder
) {
    if (isLoading || (isActive && !isMuted)) {
        viewModel.isOverlayShown.value = false
    }
    if (isLoading) {
        viewModel.isPromptShown.value = false
    }
    viewModel.isIndicatorVisible.value = isActive && !isLoading && !isMuted
}
