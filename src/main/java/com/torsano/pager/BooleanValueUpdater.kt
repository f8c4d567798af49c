package com.torsano.pager

class BooleanValueUpdater(private val viewModel: ClipFollowViewModel) {
    suspend fun invoke(value: Boolean) {
        // Overwrites followedState with the given value; nothing is toggled here.
        viewModel.followedState.value = value
    }
}
