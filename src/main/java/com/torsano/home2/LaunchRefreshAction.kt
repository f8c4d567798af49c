/*
 * A plain callback that launches state.reloadData in the captured scope and returns without
 * waiting for the reload to finish.
 */
package com.torsano.home2

import com.torsano.ui.compose.components.lists.row.StorytellerDataState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchRefreshAction(
    private val scope: CoroutineScope,
    private val state: StorytellerDataState
) : () -> Unit {
    override fun invoke() {
        scope.launch { state.reloadData() }
    }
}
