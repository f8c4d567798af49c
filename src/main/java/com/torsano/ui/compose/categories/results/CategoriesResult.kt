/*
 * Shows the category search results as one scrolling column with a stories header and row above a
 * clips header and grid. Both lists receive the same search input from the UI state. Hidden
 * sections are not removed from composition; they are made transparent and, in some cases, shrunk
 * to zero size. The theme supplies the header colour, font, text size and line height. The list
 * delegates ignore load events, so visibility follows only the UI state flags.
 */
package com.torsano.ui.compose.categories.results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsano.R
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.Error
import com.torsano.ui.compose.categories.CategoriesUiState
import com.torsano.ui.compose.categories.util.applyTitleCaseFromTheme
import com.torsano.ui.compose.categories.util.getComposeFontFamily
import com.torsano.ui.compose.components.lists.grid.StorytellerClipsGrid
import com.torsano.ui.compose.components.lists.row.StorytellerStoriesRow
import com.torsano.ui.list.StorytellerListViewDelegate

/**
 * The caller's modifier is applied to the inner LazyColumn, not to the outer box, so the outer
 * box's alpha depends only on hasSearchResults.
 */
@Composable
internal fun CategoryResults(
    modifier: Modifier = Modifier,
    categoriesUiState: CategoriesUiState,
    storiesDataModel: StorytellerStoriesDataModel,
    clipsDataModel: StorytellerClipsDataModel,
) {
    val theme = categoriesUiState.theme
    // Dark mode takes the primary value of the white palette, and light mode takes the primary
    // value of the black palette. Both headers use this colour.
    val primaryColor = (if (theme.isDarkMode) theme.colors.white else theme.colors.black).primary
    // The font is resolved once from the list title font and shared by both headers. It needs the
    // current context to load.
    val fontFamily = theme.lists.title.font.getComposeFontFamily(LocalContext.current)
    
    // Hidden sections stay composed but fully transparent
    BoxWithConstraints(
        Modifier
            .then(if (categoriesUiState.hasSearchResults) Modifier else Modifier.alpha(0f)),
    ) {
        // Both sections scroll together as a single block, because everything sits inside one lazy
        // item.
        LazyColumn(modifier.fillMaxSize()) {
            item {
                // The column shrinks to zero size only when stories are hidden and clips are
                // visible, so the clips header moves to the top. When both are hidden, the column
                // keeps its size with transparent children, and the whole block stays hidden
                // because hasSearchResults is false.
                Column(
                    Modifier
                        .wrapContentHeight()
                        .then(
                            if (!categoriesUiState.storiesVisible && categoriesUiState.clipsVisible) Modifier.size(0.dp)
                            else Modifier
                        ),
                    Arrangement.Top,
                    Alignment.Start,
                ) {
                    // A hidden stories header is only made transparent. It keeps its 16 dp padding
                    // above and below, unless the enclosing column has collapsed.
                    Text(
                        stringResource(R.string.storyteller_search_stories_header).applyTitleCaseFromTheme(theme),
                        Modifier
                            .padding(top = 16.dp, bottom = 16.dp)
                            .wrapContentWidth()
                            .then(if (categoriesUiState.storiesVisible) Modifier else Modifier.alpha(0f)),
                        Color(primaryColor),
                        fontSize = theme.lists.title.textSize.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                        lineHeight = theme.lists.title.lineHeight.sp,
                    )
                    // The row has a fixed height of 226 dp. When hidden, it still takes that space
                    // unless the enclosing column is collapsed.
                    StorytellerStoriesRow(
                        Modifier
                            .fillMaxWidth()
                            .height(226.dp)
                            .then(if (categoriesUiState.storiesVisible) Modifier else Modifier.alpha(0f)),
                        dataModel = storiesDataModel,
                        delegate = object : StorytellerListViewDelegate {
                            // The empty callbacks mean a finished or failed load, or a result
                            // count of zero, has no effect on this screen.
                            override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {}

                            override fun onDataLoadStarted() {}

                            override fun onPlayerDismissed() {}
                        },
                        searchInput = categoriesUiState.searchInput,
                    )
                }

                // The clips header is only ever made transparent and never collapsed. Its height
                // and padding stay in the layout even when clips are hidden.
                Text(
                    stringResource(R.string.storyteller_search_clips_header).applyTitleCaseFromTheme(theme),
                    Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .wrapContentWidth()
                        .then(if (categoriesUiState.clipsVisible) Modifier else Modifier.alpha(0f)),
                    Color(primaryColor),
                    fontSize = theme.lists.title.textSize.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    lineHeight = theme.lists.title.lineHeight.sp,
                )

                // Scrolling is disabled so the grid does not compete with the outer LazyColumn.
                // Tile reorder animation is also turned off.
                StorytellerClipsGrid(
                    Modifier
                        .fillMaxWidth()
                        .then(if (categoriesUiState.clipsVisible) Modifier else Modifier.alpha(0f))
                        .then(
                            if (!categoriesUiState.clipsVisible) {
                                // When clips are hidden, the grid is collapsed as well as made
                                // transparent. Nothing below the clips header therefore reserves
                                // space.
                                Modifier.size(0.dp)
                            } else {
                                // Bounded height so the grid can sit inside the lazy column
                                Modifier.heightIn(
                                    max = LocalContext.current.resources.displayMetrics.heightPixels.dp * 2
                                )
                            }
                        ),
                    dataModel = clipsDataModel,
                    animateTilesOnReorder = false,
                    scrollingEnabled = false,
                    delegate = object : StorytellerListViewDelegate {
                        // As with the stories row, load callbacks are ignored, and the grid's
                        // visibility depends only on clipsVisible.
                        override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {}

                        override fun onDataLoadStarted() {}

                        override fun onPlayerDismissed() {}
                    },
                    searchInput = categoriesUiState.searchInput,
                )

            }
        }
    }
}
