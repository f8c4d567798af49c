/*
 * Holds list scroll state and one reload callback; reloading scrolls to the top, then runs the
 * callback.
 */
package com.torsano.ui.home

import androidx.compose.foundation.lazy.LazyListState

class StorytellerHomeState(
    val lazyListState: LazyListState = LazyListState()
) {
    private var reloadCallback: (() -> Unit)? = null

    internal fun bind(callback: () -> Unit) {
        reloadCallback = callback
        // Runs immediately, so binding also triggers the first call.
        callback()
    }

    suspend fun reloadData() {
        lazyListState.scrollToItem(0, 0)
        // Does nothing until bind has been called.
        reloadCallback?.invoke()
    }
}
