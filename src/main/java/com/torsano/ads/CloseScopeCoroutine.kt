package com.torsano.ads

import com.torsano.di2.StorytellerComponent
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay

/**
 * Closes a scope after the configured delay: cancels the data source's collect job and the
 * children of its scope, then removes the scope from the manager.
 */
internal suspend fun closeScopeCoroutine(state: StorytellerScopeManager, entry: HandleRegistry) {
    delay(state.closeDelayMillis)
    state.logger.log("StorytellerScopeManager: closing scope ${entry.scope}", "Storyteller")
    // The cast throws ClassCastException if the component is not a StorytellerComponent.
    val component = (entry.component as StorytellerComponent)
    component.recordingDelegate.let { delegate ->
        delegate.collectJob.cancel()
        // cancelChildren leaves the scope itself active, so it can still launch new work.
        delegate.dataSourceScope.coroutineContext.cancelChildren()
    }
    synchronized(state) { state.scopes.remove(entry.scope) }
}
