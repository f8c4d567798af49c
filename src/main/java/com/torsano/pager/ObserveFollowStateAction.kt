/*
 * Launches a collector in scope that passes each non-null follow state to handleFollowState,
 * skipping values equal to the previous one; it keeps running until scope is cancelled.
 */
package com.torsano.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun observeFollowStateAction(
    scope: CoroutineScope,
    fragment: StoriesViewModel
) {
    fragment.viewModel.followState
        .filterNotNull()
        .distinctUntilChanged()
        .onEach {
            handleFollowState(fragment, it)
        }
        .launchIn(scope)
}
