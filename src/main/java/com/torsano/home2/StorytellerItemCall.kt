/*
 * Holds the arguments for one StorytellerItem and renders it when invoked from a composable
 * context. Unlike the named call in LazyColumnContent, it also forwards an enabled flag.
 */
package com.torsano.home2

import androidx.compose.runtime.Composable
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.home.HomeItem
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.home.StorytellerItem

private class StorytellerItemCall(
    private val item: HomeItem,
    private val theme: UiTheme,
    private val style: StorytellerListViewStyle,
    private val state: StorytellerDataState,
    private val index: Int,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    /**
     * Arguments are passed by position, so their order must match StorytellerItem's parameter
     * order.
     */
    @Composable
    operator fun invoke() = StorytellerItem(
        item,
        theme,
        style,
        state,
        index,
        enabled,
        onClick
    )
}
