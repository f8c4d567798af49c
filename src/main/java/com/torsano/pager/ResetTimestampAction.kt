package com.torsano.pager

internal fun resetTimestampAction(viewModel: ClipsStateHolder) {
    // Restarts tracking for this clip: index goes back to zero and position takes the current
    // wall-clock time.
    viewModel.analyticsTracker.stateFor(viewModel.clip.id).apply {
        index = 0
        position = System.currentTimeMillis()
    }
}
