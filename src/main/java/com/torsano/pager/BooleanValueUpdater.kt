package com.torsano.pager

internal class BooleanValueUpdater(private val viewModel: ClipFollowViewModel) {
    suspend fun invoke(value: Boolean) {
        // Overwrites _followed with the given value; nothing is toggled here.
        viewModel._followed.value = value
    }
}
