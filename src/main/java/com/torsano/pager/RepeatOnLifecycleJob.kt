/*
 * Runs StoryRepeatBlock each time the owner reaches the given lifecycle state and cancels it when
 * the lifecycle falls below that state.
 */
package com.torsano.pager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class RepeatOnLifecycleJob(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val viewModel: StoryFragment,
) {
    /**
     * Suspends until the lifecycle is destroyed.
     */
    suspend fun start() {
        owner.repeatOnLifecycle(state, StoryRepeatBlock(viewModel))
    }
}
