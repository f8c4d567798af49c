/*
 * Fills a lazy list with one entry per home item, keyed by the item's id. Each entry's list state
 * is created once per id and cached in the shared rowStates map, so it outlives recomposition and
 * scrolling. Clicking an entry replaces the view model's home state with one that lacks that item,
 * which in turn shrinks the items shown on the next pass.
 */
package com.torsano.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.torsano.data.remote.model.home.LayoutType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.home.HomeItem
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.lists.grid.rememberStorytellerGridState
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.components.lists.row.rememberStorytellerRowState
import com.torsano.ui.home.StorytellerItem
import kotlinx.coroutines.flow.update

internal class LazyColumnContent(
    private val items: List<HomeItem>,
    private val rowStates: SnapshotStateMap<String, StorytellerDataState>,
    private val theme: UiTheme?,
    private val viewModel: HomeViewModel,
    private val style: StorytellerListViewStyle
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {

            // Keys must be unique, because Compose rejects duplicate keys in one lazy list, so two
            // items with the same itemId would break the list.
            items(
                count = items.size,
                key = { index ->
                    items[index].itemId
                },
                contentType = { index ->
                    // The item is looked up, but every item shares the same (null) content type.
                    items[index]
                    null
                }
            ) { index ->
                val item = items[index]
                // The remember call runs only when the id is not yet cached; a ROW layout gets a
                // row state, and any other layout, including new ones, gets a grid state.
                val rowState = rowStates.getOrPut(item.itemId) {
                    if (item.layout == LayoutType.ROW) {
                        rememberStorytellerRowState(
                            key = item.itemId
                        )
                    } else {
                        rememberStorytellerGridState(
                            key = item.itemId
                        )
                    }
                }
                // An explicit theme wins, and the view model's current theme is used only when it
                // is null; the click handler keeps isRefreshing as it was.
                StorytellerItem(
                    item = item,
                    theme = theme ?: viewModel.themeHolder.currentTheme(),
                    state = rowState,
                    index = index,
                    style = style,
                    onClick = {
                        viewModel.homeState.update { state ->
                            HomePageUiState(
                                homeItems = state.homeItems.filterNot { it.itemId == item.itemId },
                                isRefreshing = state.isRefreshing,
                            )
                        }
                    }
                )
            }
        }
    }
}
