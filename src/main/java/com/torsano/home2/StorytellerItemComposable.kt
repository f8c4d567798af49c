/*
 * Bundles everything one home row needs and, when invoked during composition, renders it with
 * StorytellerComposable. The item, theme, style, state, index and onClick pass through unchanged.
 */
package com.torsano.home2

import androidx.compose.runtime.Composable

import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.home.HomeItem
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.home.StorytellerComposable

internal class StorytellerItemComposable(
    private val item: HomeItem,
    private val theme: UiTheme,
    private val style: StorytellerListViewStyle,
    private val isSelected: Boolean,
    private val state: StorytellerDataState,
    private val index: Int,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // expanded takes isSelected, so a row is drawn expanded exactly when it is the selected
        // one.
        StorytellerComposable(
            item = item,
            theme = theme,
            style = style,
            expanded = isSelected,
            state = state,
            index = index,
            onClick = onClick
        )
    }
}
