/*
 * Renders the search results screen as a single item in a LazyColumn: a stories header and
 * horizontal row, then a clips header and grid. Visibility comes from the flags on SearchUiState.
 * Hidden pieces stay composed but are drawn fully transparent through Modifier.visible, and some
 * are also shrunk to zero size so they leave no gap. The theme supplies the tint color, font
 * family, text size and line height for both headers. The delegates, data models and current
 * search input are handed straight through to the stories row and the clips grid.
 */
package com.torsano.ui.compose.search.results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.lists.grid.StorytellerClipsGrid
import com.torsano.ui.compose.components.lists.row.StorytellerStoriesRow
import com.torsano.ui.compose.search.SearchUiState
import com.torsano.ui.compose.search.applyTitleCaseFromTheme
import com.torsano.ui.compose.search.getComposeFontFamily
import com.torsano.ui.list.StorytellerListViewDelegate

/**
 * Both header labels share the tint color and font family computed once at the top. Each list gets
 * its own delegate and data model, plus the same searchInput.
 */
@Composable
internal fun StorytellerSearchResults(
    modifier: Modifier = Modifier,
    theme: UiTheme.Theme,
    searchUiState: SearchUiState,
    storiesDelegate: StorytellerListViewDelegate,
    storiesDataModel: StorytellerStoriesDataModel,
    clipsDelegate: StorytellerListViewDelegate,
    clipsDataModel: StorytellerClipsDataModel
) {

    // White is used in dark mode and black otherwise. Only the primary value of the chosen color
    // set is converted to a Compose Color for the header text.
    val searchScreenTintColor = theme.colors.white
        .takeIf { theme.isDarkMode }
        ?: theme.colors.black

    //Resolve the font family outside of the lazy list scope
    val composeFontFamily = getComposeFontFamily(theme.lists.title.font)

    // When searchVisible is false, the whole results area becomes transparent but keeps its place
    // in the layout. The caller's modifier is not applied here; it goes to the LazyColumn below.
    BoxWithConstraints(
        modifier = Modifier.visible(searchUiState.searchVisible)
    ) {

        // The caller's modifier is extended with full size, 16dp horizontal padding and the
        // results-container visibility flag.
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .visible(searchUiState.hasSearchResultsContainer)
        ) {
            //Stories and clips share a single lazy column item
            item {

                // The stories header and row are grouped in one Column so that a single size
                // modifier can collapse both of them together.
                Column(
                    modifier = Modifier.then(
                        //If clips are visible but stories aren't visible, set size to 0dp for this composable
                        if (!searchUiState.storiesVisible && searchUiState.clipsVisible) {
                            // Example: with storiesVisible false and clipsVisible true, this
                            // Column measures 0dp, so the clips header moves to the top instead of
                            // sitting below a transparent 226dp row.
                            Modifier.size(0.dp)
                        } else {
                            // This branch covers visible stories and also the case where both
                            // lists are hidden. In the latter case the Column keeps its full
                            // height and is only made transparent by its children's visible
                            // modifiers.
                            Modifier
                        }
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    //storiesHeaderLabel
                    Text(
                        text = stringResource(R.string.storyteller_search_stories_header).applyTitleCaseFromTheme(theme),
                        modifier = Modifier
                            .padding(top = 16.dp, bottom = 16.dp)
                            .wrapContentWidth()
                            .visible(searchUiState.storiesVisible),
                        color = Color(searchScreenTintColor.primary),
                        fontSize = theme.lists.title.textSize.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = composeFontFamily,
                        lineHeight = theme.lists.title.lineHeight.sp
                    )

                    //Stories row
                    StorytellerStoriesRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(226.dp)
                            .visible(searchUiState.storiesVisible),
                        dataModel = storiesDataModel,
                        delegate = storiesDelegate,
                        searchInput = searchUiState.searchInput,
                    )
                }

                //clipsHeaderLabel
                Text(
                    text = stringResource(R.string.storyteller_search_clips_header).applyTitleCaseFromTheme(theme),
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .wrapContentWidth()
                        .visible(searchUiState.clipsVisible),
                    color = Color(searchScreenTintColor.primary),
                    fontSize = theme.lists.title.textSize.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = composeFontFamily,
                    lineHeight = theme.lists.title.lineHeight.sp
                )

                //Clips grid
                StorytellerClipsGrid(
                    modifier = Modifier
                        .fillMaxWidth()
                        .visible(searchUiState.clipsVisible)
                        .then(
                            //Collapse the grid when clips are hidden, otherwise cap its height at twice the screen height
                            if (!searchUiState.clipsVisible) {
                                // The visible branch caps the grid at twice the screen height. For
                                // example, 2400 pixels at density 3 gives 800dp, so the cap is
                                // 1600dp.
                                Modifier.size(0.dp)
                            } else {
                                // A LazyColumn item gets an unbounded maximum height, so this
                                // gives the grid a finite cap instead. The pixel count is divided
                                // by the display density to give the screen height in dp.
                                Modifier.heightIn(
                                    max = LocalContext.current.resources.displayMetrics.let {
                                        (it.heightPixels / it.density).dp
                                    } * 2
                                )
                            }
                        ),
                    dataModel = clipsDataModel,
                    animateTilesOnReorder = false,
                    delegate = clipsDelegate,
                    searchInput = searchUiState.searchInput,
                )
            }
        }
    }
}

/**
 * Alpha only changes how content is drawn, so a hidden element is still measured and still takes
 * space. That is why callers add size(0.dp) when the space itself has to disappear.
 */
internal fun Modifier.visible(visible: Boolean) = this.then(
    if (visible) Modifier else Modifier.alpha(0f)
)
