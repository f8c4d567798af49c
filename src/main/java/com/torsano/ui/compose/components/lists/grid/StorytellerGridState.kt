package com.torsano.ui.compose.components.lists.grid

import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import kotlinx.coroutines.delay

/**
 * Until bind runs, reloadData only jumps to the top, because there is no callback yet, animation
 * is off and scrolling is on.
 */
class StorytellerGridState(
    val lazyGridState: LazyGridState = LazyGridState(),
) : StorytellerDataState {

    // region - Private Variables
    private var callback: (() -> Unit)? = null
    private var animateTilesOnReorder = false
    private var scrollingEnabled: Boolean = true
    // endregion

    // region - Lifecycle
    internal fun bind(
        animateTilesOnReorder: Boolean,
        isScrollingEnabled: Boolean = true,
        callback: () -> Unit
    ) {
        // Each bind replaces the earlier callback and flags, so the last call wins.
        this.callback = callback
        this.scrollingEnabled = isScrollingEnabled
        this.animateTilesOnReorder = animateTilesOnReorder
    }
    // endregion

    val gridLayoutInfo: LazyGridLayoutInfo
        get() = lazyGridState.layoutInfo

    override fun isScrolling(): Boolean = lazyGridState.isScrollInProgress

    /**
     * Notifies the bound callback, waits for the reorder animation if enabled,
     * then scrolls to the top when scrolling is enabled.
     */
    override suspend fun reloadData() {
        callback?.invoke()
        if(animateTilesOnReorder)
            // When reorder animation is on, scrolling starts only after a fixed 300 ms wait.
            delay(300L)
        if(!scrollingEnabled) return
        scrollToItem(0, 0)
    }


    override suspend fun scrollToItem(index: Int, scrollOffset: Int) {
        // A negative index or offset is ignored and never reaches the grid state.
        if (index <= -1 || scrollOffset <= -1) return
        if(!animateTilesOnReorder) {
            lazyGridState.scrollToItem(index, scrollOffset)
            return
        }
        // If the animated scroll throws, the grid still ends at the target by jumping there.
        try {
            lazyGridState.animateScrollToItem(index, scrollOffset)
        } catch (e: Exception) {
            lazyGridState.scrollToItem(index, scrollOffset)
        }
    }
}

/**
 * Remembers and manages a [StorytellerGridState] for use with the Storyteller grids.
 *
 * This function ensures that the [StorytellerGridState] is properly remembered across recompositions,
 * supports optional keying to recreate the state when needed, and provides a reference
 * to an [LazyGridState] for internal scroll control.
 *
 * @param key Optional key used to recreate the [StorytellerGridState] if it needs to be reinitialized.
 * @param lazyGridState The underlying [LazyGridState] instance to be bound to the grid view. Defaults to a remembered instance.
 * @return A remembered [StorytellerGridState] instance.
 */
@Composable
fun rememberStorytellerGridState(
    key: Any? = null,
    lazyGridState: LazyGridState = rememberLazyGridState()
) = remember(key) {
    // lazyGridState is read only on first composition or when key changes. A different instance
    // passed under the same key is ignored.
    StorytellerGridState(lazyGridState)
}
