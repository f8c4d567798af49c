/*
 * Draws the categories screen as one padded, full-size Box whose children stack in order: the
 * results, then a centred no-results message, then a centred progress spinner. Which overlays
 * appear depends on two flags of CategoriesUiState, and both can show at once over the results.
 */
package com.torsano.ui.compose.categories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.ui.compose.categories.results.CategoryResults
import com.torsano.ui.compose.categories.results.NoCategoriesFound

@Composable
internal fun CategoryScreen(
    modifier: Modifier = Modifier,
    categoriesUiState: CategoriesUiState,
    storiesDataModel: StorytellerStoriesDataModel,
    clipsDataModel: StorytellerClipsDataModel
) {
    // Dark mode picks the spinner colour: the theme's white primary on dark, its black primary on
    // light.
    val inDarkMode = categoriesUiState.theme.isDarkMode

    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // This is composed on every pass, even while searching or with no results, and later Box
        // children draw over it.
        CategoryResults(
            categoriesUiState = categoriesUiState,
            storiesDataModel = storiesDataModel,
            clipsDataModel = clipsDataModel
        )

        if (categoriesUiState.hasSearchNoSearchResults) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                NoCategoriesFound(categoriesUiState = categoriesUiState)
            }
        }

        // This comes last, so the spinner sits above both the results and any no-results message.
        if (categoriesUiState.searchInProgress) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.wrapContentSize(),
                    color = Color(
                        if (inDarkMode)
                            categoriesUiState.theme.colors.white.primary
                        else
                            categoriesUiState.theme.colors.black.primary
                    )
                )
            }
        }
    }
}
