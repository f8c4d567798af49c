package com.torsano.ui.compose.components.lists.row

/**
 * State holder for the row component.
 */
public interface StorytellerDataState {

    /**
     * Scroll to the item at the given index.
     *
     * @param index The index of the item to scroll to.
     * @param scrollOffset The offset to apply to the scroll.
     */
    public suspend fun scrollToItem(index: Int, scrollOffset: Int)

    /**
     * Returns whether the row is currently scrolling.
     */
    public fun isScrolling(): Boolean

    /**
     * Reloads the data in the row. This will scroll to the first item and invoke the callback.
     */
    public suspend fun reloadData()
}
