package com.torsano.ui.compose.components.lists.grid

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.search2.SearchInput
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.list.StorytellerListViewDelegate

/**
 * Composable entry point responsible for rendering a grid of clips.
 *
 * It fills the available width and supports optional search integration.
 *
 * @param modifier Optional [Modifier] for layout customization.
 * @param state Internal [StorytellerGridState] control object. You typically won’t need to provide this.
 * @param dataModel Data model describing the clips to show.
 * @param animateTilesOnReorder Whether the grid should animate when data is reordered.
 * @param scrollingEnabled Whether scrolling is currently enabled.
 * @param delegate [StorytellerListViewDelegate] for lifecycle and item events.
 * @param searchInput Optional [SearchInput] implementation for search bar integration.
 */
@Composable
fun StorytellerClipsGrid(
    modifier: Modifier = Modifier,
    state: StorytellerGridState = rememberStorytellerGridState(),
    dataModel: StorytellerClipsDataModel,
    animateTilesOnReorder: Boolean = true,
    delegate: StorytellerListViewDelegate,
    searchInput: SearchInput? = null,
    scrollingEnabled: Boolean = true,
) {
    // fillMaxWidth is appended after the caller's modifier, so any size or padding set there is
    // applied first. isGrid = true picks the grid form of the shared entry point. The search input
    // is forwarded unchanged, and null leaves search out.
    StorytellerEntryPoint(
        modifier = modifier
            .fillMaxWidth(),
        state = state,
        dataModel = dataModel,
        isGrid = true,
        animateTilesOnReorder = animateTilesOnReorder,
        isScrollableGrid = scrollingEnabled,
        delegate = delegate,
        searchInput = searchInput
    )
}
