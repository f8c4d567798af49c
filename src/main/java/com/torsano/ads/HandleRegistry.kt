/*
 * Tracks the handles open on one scope key and, once the last handle is removed, launches
 * closeScopeCoroutine for it on the owner's managerScope.
 */
package com.torsano.ads

import com.torsano.di2.StorytellerComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class HandleRegistry(
    internal val owner: StorytellerScopeManager,
    val scope: AdsKey,
    val component: StorytellerComponent
) {
    internal val handles = LinkedHashSet<ScopeHandle>()
    internal var launchedJob: Job? = null

    /**
     * Locks on owner, not on this registry. Any time the set ends up empty, any earlier close job
     * is cancelled and replaced, even if the handle was absent.
     */
    fun removeHandle(handle: ScopeHandle): Boolean {
        return synchronized(owner) {
            handles.remove(handle).also {
                if (handles.isEmpty()) {
                    launchedJob?.cancel()
                    launchedJob = owner.managerScope.launch {
                        closeScopeCoroutine(owner, this@HandleRegistry)
                    }
                }
            }
        }
    }
}
