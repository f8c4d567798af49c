/*
 * Reports which item indices of a row or grid are on screen to the entry-point view model. The
 * lambda reads the lazy state's layout info. snapshotFlow re-runs it when that info changes, and
 * the effect forwards a set only when it differs from the last one stored.
 */
package com.torsano.ui.compose.components.lists

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

import com.torsano.data.StorytellerDataModel
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.viewmodel.StorytellerEntryPointViewModel

@Composable
internal fun TrackVisibleItems(
    state: StorytellerDataState,
    entryPointViewModel: StorytellerEntryPointViewModel<out StorytellerDataModel>,
) {
    // Holds the last set sent, so an equal set is not sent again after recomposition.
    val visibleItemsState = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val visibleItemsFlow: () -> Set<Int>

    if (state is StorytellerRowState) {
        visibleItemsFlow = {
            state.lazyListState.layoutInfo.visibleItemsInfo.map { it.index }.toSet()
        }
    } else if (state is StorytellerGridState) {
        visibleItemsFlow = {
            state.lazyGridState.layoutInfo.visibleItemsInfo.map { it.index }.toSet()
        }
    } else {
        // Any other state type gets no tracking and starts no effect.
        return
    }

    // Convert the current state of visible items into a Flow
    val flow = snapshotFlow(visibleItemsFlow)

    // Keyed on state, so passing a new state object restarts collection on the new flow.
    LaunchedEffect(state) {
        flow.collect { visibleItems ->
            if (visibleItemsState.value != visibleItems) {
                visibleItemsState.value = visibleItems
                entryPointViewModel.updateCurrentVisibleItems(visibleItems)
            }
        }
    }

}
