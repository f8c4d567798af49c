package com.torsano.pager

internal fun reportViewAction(isVisible: Boolean, viewModel: ClipsStateHolder) {
    viewModel.clip.apply {
        viewModel.analyticsTracker.stateFor(id)
    }
}
