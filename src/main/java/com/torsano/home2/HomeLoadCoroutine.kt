/*
 * A suspend function object that, when run, binds the home state to a reload source built from the
 * view model, the home id, the shared loading map and the scope captured at construction.
 */
package com.torsano.home2

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.home.StorytellerHomeReloadData
import com.torsano.ui.home.StorytellerHomeState

import kotlinx.coroutines.CoroutineScope

internal class HomeLoadCoroutine(
    private val state: StorytellerHomeState,
    private val viewModel: HomeViewModel,
    private val homeId: String,
    private val loadingMap: SnapshotStateMap<String, StorytellerDataState>,
    private val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // bind takes a lambda, so the StorytellerHomeReloadData is only created when bind calls
        // it. It uses the constructor's scope, not effectScope.
        state.bind {
            StorytellerHomeReloadData(
                viewModel = viewModel,
                homeId = homeId,
                loadingMap = loadingMap,
                scope = scope
            )
        }
    }
}
