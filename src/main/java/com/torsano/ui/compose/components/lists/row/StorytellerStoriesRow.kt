package com.torsano.ui.compose.components.lists.row

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.search2.SearchInput
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.list.StorytellerListViewDelegate

/**
 * Component displaying a list of stories in a row.
 *
 * @param modifier The [Modifier] for the row.
 * @param state The [StorytellerRowState] for the row.
 * @param dataModel The [StorytellerStoriesDataModel] for the row.
 * @param delegate The [StorytellerListViewDelegate] for the row.
 * @param searchInput The [SearchInput] for the row.
 * @param animateTilesOnReorder Indicates whether tiles should be animated when data model change.
 */
@Composable
public fun StorytellerStoriesRow(
    modifier: Modifier = Modifier,
    state: StorytellerRowState = rememberStorytellerRowState(),
    dataModel: StorytellerStoriesDataModel,
    delegate: StorytellerListViewDelegate,
    searchInput: SearchInput? = null,
    animateTilesOnReorder: Boolean = true,
) {
    // Uses the same fixed 105.dp height as the clips row. searchInput is passed
    // through as given, including its null default. The caller's modifier comes first in the
    // chain, ahead of full width and height.
    StorytellerEntryPoint(
        modifier = modifier.fillMaxWidth().height(105.dp),
        state = state,
        isGrid = false,
        dataModel = dataModel,
        animateTilesOnReorder = animateTilesOnReorder,
        delegate = delegate,
        searchInput = searchInput,
    )
}
