/*
 * Restarts collectStartedState each time the owner reaches STARTED, cancelling it below STARTED;
 * suspends until destroyed.
 */
package com.torsano.pager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun repeatOnStartedAction(owner: StoryPageFragment, enabled: Boolean) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectStartedState(owner, enabled) }
}
