package com.torsano.ui.compose.components.lists.row

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

private const val DEFAULT_ANIMATION_DELAY = 200L

/**
 * State holder for the row component.
 *
 * @property lazyListState The state of the underlying [LazyRow].
 * @property callback The callback to invoke when the data model changes.
 * @property animateTilesOnReorder Indicates whether tiles should be animated when data model change.
 */
public class StorytellerRowState(
    public val lazyListState: LazyListState = LazyListState(0, 0),
) : StorytellerDataState {
    private var callback: (() -> Unit)? = null
    private var animateTilesOnReorder: Boolean = false

    internal fun bind(
        animateTilesOnReorder: Boolean,
        callback: () -> Unit,
    ) {
        this.callback = callback
        this.animateTilesOnReorder = animateTilesOnReorder
    }

    /**
     * Returns the latest state of row.
     */
    public val rowLayoutInfo: LazyListLayoutInfo
        get() = lazyListState.layoutInfo

    override fun isScrolling(): Boolean = lazyListState.isScrollInProgress

    override suspend fun reloadData() {
        // The scroll completes first, so the callback runs with the row at the first item.
        scrollToItem(0, 0)
        if (animateTilesOnReorder) {
            // Only when animation is on, waits a further 200 ms after the scroll before the
            // callback.
            delay(DEFAULT_ANIMATION_DELAY)
        }
        // Null until bind is called, so a reload before binding only scrolls.
        callback?.invoke()
    }

    override suspend fun scrollToItem(index: Int, scrollOffset: Int) {
        // A negative index or offset returns without scrolling and without error.
        if (index <= -1 || scrollOffset <= -1) return
        if (!animateTilesOnReorder) {
            lazyListState.scrollToItem(
                index = index,
                scrollOffset = scrollOffset,
            )
            return
        }
        // Any exception from the animated scroll falls back to an instant jump to the same
        // position.
        try {
            lazyListState.animateScrollToItem(
                index = index,
                scrollOffset = scrollOffset
            )
        } catch (e: Exception) {
            // Fall back to scrolling without animation.
            lazyListState.scrollToItem(
                index = index,
                scrollOffset = scrollOffset,
            )
        }
    }
}

/**
 * Creates a [StorytellerRowState] that is remembered across compositions.
 *
 * @param key The key to use for the state.
 * @param lazyListState The state of the underlying [LazyRow].
 */
@Composable
public fun rememberStorytellerRowState(
    key: Any? = null,
    lazyListState: LazyListState = rememberLazyListState(),
): StorytellerRowState {
    // Keyed on key alone, so a different lazyListState passed later with the same key is ignored.
    return remember(key) { StorytellerRowState(lazyListState) }
}
