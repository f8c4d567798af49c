/*
 * Suspends while the given list state reloads its data.
 */
package com.torsano.home2

import com.torsano.ui.compose.components.lists.row.StorytellerDataState

private suspend fun reloadDataCoroutine2(state: StorytellerDataState) {
    state.reloadData()
}
