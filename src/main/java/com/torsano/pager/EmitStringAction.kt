package com.torsano.pager

internal suspend fun emitStringAction(value: String, viewModel: ClipsStateHolder) {
    // Suspends until eventFlow accepts the value.
    viewModel.eventFlow.emit(value)
}
