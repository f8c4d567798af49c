package com.torsano.ui.compose.components.lists.grid

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.list.StorytellerListViewDelegate

/**
 * Composable entry point responsible for rendering a grid of stories.
 *
 * It fills the available width.
 *
 * @param modifier Optional [Modifier] for layout customization.
 * @param state Internal [StorytellerGridState] control object. You typically won’t need to provide this.
 * @param dataModel Data model describing the stories to show.
 * @param animateTilesOnReorder Whether the grid should animate when data is reordered.
 * @param scrollingEnabled Whether scrolling is currently enabled.
 * @param delegate [StorytellerListViewDelegate] for lifecycle and item events.
 */
@Composable
fun StorytellerStoriesGrid(
    modifier: Modifier = Modifier,
    state: StorytellerGridState = rememberStorytellerGridState(),
    dataModel: StorytellerStoriesDataModel,
    animateTilesOnReorder: Boolean = true,
    delegate: StorytellerListViewDelegate,
    scrollingEnabled: Boolean = true
) {
    // Matches the clips grid except that no search input is forwarded. fillMaxWidth follows the
    // caller's modifier, so sizes or padding set there are applied first. isGrid = true picks the
    // grid form of the shared entry point.
    StorytellerEntryPoint(
        modifier = modifier
            .fillMaxWidth(),
        state = state,
        dataModel = dataModel,
        isGrid = true,
        animateTilesOnReorder = animateTilesOnReorder,
        isScrollableGrid = scrollingEnabled,
        delegate = delegate
    )
}
