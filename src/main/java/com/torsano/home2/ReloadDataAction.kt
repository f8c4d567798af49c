/*
 * Wraps a reload of the home named by homeId as a no-argument callback that, on each call, passes
 * the view model, the cached row states and the coroutine scope straight to
 * StorytellerHomeReloadData.
 */
package com.torsano.home2

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.home.StorytellerHomeReloadData
import kotlinx.coroutines.CoroutineScope

private class ReloadDataAction(
    private val viewModel: HomeViewModel,
    private val homeId: String,
    private val rowStates: SnapshotStateMap<String, StorytellerDataState>,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        StorytellerHomeReloadData(viewModel, homeId, rowStates, scope)
    }
}
