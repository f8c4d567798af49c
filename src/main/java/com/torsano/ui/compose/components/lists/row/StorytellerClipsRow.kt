package com.torsano.ui.compose.components.lists.row

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.torsano.data.StorytellerClipsDataModel
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.list.StorytellerListViewDelegate

/**
 * Component displaying a list of clips in a row.
 *
 * @param modifier The [Modifier] for the row.
 * @param state The [StorytellerRowState] for the row.
 * @param dataModel The [StorytellerClipsDataModel] for the row.
 * @param delegate The [StorytellerListViewDelegate] for the row.
 * @param animateTilesOnReorder Indicates whether tiles should be animated when data model change.
 */
@Composable
public fun StorytellerClipsRow(
    modifier: Modifier = Modifier,
    state: StorytellerRowState = rememberStorytellerRowState(),
    dataModel: StorytellerClipsDataModel,
    delegate: StorytellerListViewDelegate,
    animateTilesOnReorder: Boolean = true
) {
    // Height is fixed at 105.dp; callers cannot change it here.
    // The caller's modifier comes first in the chain, ahead of full width and height. No
    // searchInput is passed.
    StorytellerEntryPoint(
        modifier = modifier.fillMaxWidth().height(105.dp),
        state = state,
        isGrid = false,
        dataModel = dataModel,
        animateTilesOnReorder = animateTilesOnReorder,
        delegate = delegate
    )
}
