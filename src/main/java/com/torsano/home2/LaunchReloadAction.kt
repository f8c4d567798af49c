/*
 * A non-suspending callback that starts state.reloadData in a new coroutine on the captured scope,
 * so a click handler can trigger a reload.
 */
package com.torsano.home2

import com.torsano.ui.compose.components.lists.row.StorytellerDataState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchReloadAction(
    private val scope: CoroutineScope,
    private val state: StorytellerDataState
) : () -> Unit {
    override fun invoke() {
        scope.launch { state.reloadData() }
    }
}
