/*
 * Forwards value to the view model's event flow, suspending while emit suspends.
 */
package com.torsano.pager

internal suspend fun emitStringAction(value: String, viewModel: ClipViewModel) {
    viewModel.eventFlow.emit(value)
}
