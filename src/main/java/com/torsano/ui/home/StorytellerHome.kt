/*
 * Builds a configurable home screen that shows a vertical list of story and clip collections and
 * supports pull-to-refresh. StorytellerHome creates a HomeViewModel through a DI container and
 * collects its UI state. It keeps one StorytellerDataState per key in a remembered snapshot map
 * and hands the items, map, theme and view model to LazyColumnContent to produce the list. Each
 * entry is drawn by StorytellerItem, which puts an optional ListHeader above
 * StorytellerComposable; that function picks a row, grid or single-tile widget from the item's
 * video type and layout. A refresh goes through StorytellerHomeReloadData, which raises the
 * refreshing flag, reloads the home items and asks every stored data state to reload.
 */
package com.torsano.ui.home

import android.view.Gravity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorageModule
import com.torsano.homedi.HomeDiContainer
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.data.remote.model.home.ItemSize
import com.torsano.data.remote.model.home.LayoutType
import com.torsano.data.remote.model.home.TileType
import com.torsano.data.remote.model.home.VideoType
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.home.HomeItem
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.home2.HomeListDelegate
import com.torsano.home2.HomeViewModel
import com.torsano.home2.HomeViewModelFactory
import com.torsano.home2.LaunchReloadAction
import com.torsano.home2.LazyColumnContent
import com.torsano.home2.HomeLoadCoroutine
import com.torsano.home2.LoadHomeItemsCoroutine
import com.torsano.support.applyTextCase
import com.torsano.ui.compose.getFontFamily
import com.torsano.ui.compose.components.lists.grid.StorytellerClipsGrid
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.grid.StorytellerStoriesGrid
import com.torsano.ui.compose.components.lists.row.StorytellerClipsRow
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.components.lists.row.StorytellerStoriesRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Draws a single-line section title whose colour, size, line height, text case and font all come
 * from the light or dark variant of the given theme.
 */
@Composable
fun ListHeader(
    title: String,
    theme: UiTheme,
) {
    // Because isSystemInDarkTheme is read during composition, the header recomposes with the other
    // variant when the system setting changes.
    val uiTheme: UiTheme.Theme =
        if (isSystemInDarkTheme()) {
            theme.dark
        } else {
            theme.light
        }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weight of 1f lets the title take all the row width that the padding leaves, so a
        // long title is cut to one line with an ellipsis. If the theme has no font, a null family
        // is passed and Text uses its default.
        Text(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            text = applyTextCase(uiTheme.home.title.textCase, title),
            textAlign = TextAlign.Start,
            color = Color(uiTheme.home.title.textColor),
            fontSize = uiTheme.home.title.textSize.sp,
            lineHeight = uiTheme.home.title.lineHeight.sp,
            fontFamily = uiTheme.home.title.font?.getFontFamily(StorytellerFontWeight.BLACK),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Picks the list widget for one home item in two steps: video type (story or clip), then layout
 * (row, grid or singleton). The caller must pass a state of the matching kind. Row layouts cast it
 * to StorytellerRowState and grid or singleton layouts cast it to StorytellerGridState, so a
 * mismatch throws ClassCastException. Any other type or layout draws nothing.
 */
@Composable
fun StorytellerComposable(
    item: HomeItem,
    theme: UiTheme,
    style: StorytellerListViewStyle,
    expanded: Boolean,
    state: StorytellerDataState,
    index: Int,
    onClick: () -> Unit,
) {
    // This scope belongs to the composition. The singleton layouts use it for their
    // reload-on-dismiss action, so that work is cancelled when this composable leaves the screen.
    val scope = rememberCoroutineScope()

    // The first item in the list (index 0) is always drawn with round tiles, whatever its
    // tileType. For example, a SQUARE item at index 0 becomes ROUND, which also fixes its row
    // height at 123dp.
    val tileType =
        if ((item.tileType == TileType.ROUND) || (index == 0)) {
            StorytellerListViewCellType.ROUND
        } else {
            StorytellerListViewCellType.SQUARE
        }

    // Each branch builds a new data model on every recomposition from the item's categories or
    // collection, the theme, the style, a display limit and the cell type chosen above.
    when (item.type) {
        VideoType.STORY ->
            when (item.layout) {
                // Round rows are fixed at 123dp. Square rows take their height from the item's
                // size through getRowHeight, for example 220dp for REGULAR. Story rows put their
                // 8dp padding on top.
                LayoutType.ROW ->
                    StorytellerStoriesRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                if (tileType == StorytellerListViewCellType.ROUND) 123.dp
                                else getRowHeight(item)
                            )
                            .padding(top = 8.dp),
                        state = state as StorytellerRowState,
                        dataModel = StorytellerStoriesDataModel(
                            categories = item.categories,
                            theme = theme,
                            uiStyle = style,
                            displayLimit = item.displayLimit,
                            cellType = tileType,
                        ),
                        delegate = HomeListDelegate(
                            onShouldHide = onClick,
                            onDismissed = null
                        ),
                    )

                // Grids do not scroll themselves, so they can sit inside the outer LazyColumn.
                // When expanded, the limit becomes Int.MAX_VALUE, so every story is shown instead
                // of the first item.displayLimit.
                LayoutType.GRID ->
                    StorytellerStoriesGrid(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp),
                        state = state as StorytellerGridState,
                        scrollingEnabled = false,
                        dataModel = StorytellerStoriesDataModel(
                            categories = item.categories,
                            theme = theme,
                            uiStyle = style,
                            displayLimit = if (!expanded) {
                                item.displayLimit
                            } else {
                                Int.MAX_VALUE
                            },
                            cellType = tileType,
                        ),
                        delegate = HomeListDelegate(
                            onShouldHide = onClick,
                            onDismissed = null
                        ),
                    )

                // Shows one story as a full-width tile by copying both theme variants. The copy
                // sets one grid column and no tile spacing, and makes the tile title 28sp with
                // 28sp line height, aligned to the start. The display limit is fixed at 1. Only
                // this layout gives the delegate an onDismissed action, which launches a reload of
                // this item's state in the composition scope.
                LayoutType.SINGLETON ->
                    StorytellerStoriesGrid(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp),
                        state = state as StorytellerGridState,
                        scrollingEnabled = false,
                        dataModel = StorytellerStoriesDataModel(
                            categories = item.categories,
                            theme = theme.copy(
                                light = theme.light.copy(
                                    lists = theme.light.lists.copy(
                                        grid = theme.light.lists.grid.copy(
                                            columns = 1,
                                            tileSpacing = 0
                                        )
                                    ),
                                    storyTiles = theme.light.storyTiles.copy(
                                        title = theme.light.storyTiles.title.copy(
                                            textSize = 28,
                                            lineHeight = 28,
                                            alignment = Gravity.START
                                        )
                                    ),
                                ),
                                dark = theme.dark.copy(
                                    lists = theme.dark.lists.copy(
                                        grid = theme.dark.lists.grid.copy(
                                            columns = 1,
                                            tileSpacing = 0
                                        )
                                    ),
                                    storyTiles = theme.dark.storyTiles.copy(
                                        title = theme.dark.storyTiles.title.copy(
                                            textSize = 28,
                                            lineHeight = 28,
                                            alignment = Gravity.START
                                        )
                                    )
                                )
                            ),
                            uiStyle = style,
                            displayLimit = 1,
                            cellType = tileType,
                        ),
                        delegate =
                            HomeListDelegate(
                                onShouldHide = onClick,
                                onDismissed = LaunchReloadAction(scope, state)
                            ),
                    )
                else -> {
                    // Other layouts are not rendered.
                }
            }

        // Clip lists are built from the item's collection id, not from categories. A null id is
        // replaced with an empty string rather than passed on.
        VideoType.CLIP ->
            when (item.layout) {
                // Same height rule as story rows. Clip rows put their 15dp padding below the row
                // instead of above it.
                LayoutType.ROW ->
                    StorytellerClipsRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                if (tileType == StorytellerListViewCellType.ROUND) 123.dp
                                else getRowHeight(item)
                            )
                            .padding(bottom = 15.dp),
                        state = state as StorytellerRowState,
                        dataModel = StorytellerClipsDataModel(
                            collection = item.collectionId ?: "",
                            theme = theme,
                            uiStyle = style,
                            displayLimit = item.displayLimit,
                            cellType = tileType
                        ),
                        delegate =
                            HomeListDelegate(
                                onShouldHide = onClick,
                                onDismissed = null
                            ),
                    )

                // Same unlimited-when-expanded rule as the story grid; only the order of the
                // condition is reversed.
                LayoutType.GRID ->
                    StorytellerClipsGrid(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp),
                        state = state as StorytellerGridState,
                        scrollingEnabled = false,
                        dataModel = StorytellerClipsDataModel(
                            collection = item.collectionId ?: "",
                            theme = theme,
                            uiStyle = style,
                            displayLimit = if (expanded) {
                                Int.MAX_VALUE
                            } else {
                                item.displayLimit
                            },
                            cellType = tileType
                        ),
                        delegate =
                            HomeListDelegate(
                                onShouldHide = onClick,
                                onDismissed = null
                            ),
                    )

                // Applies the same single-tile theme overrides as the story singleton, including
                // the storyTiles title settings, and reloads the state when the tile is dismissed.
                LayoutType.SINGLETON ->
                    StorytellerClipsGrid(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp),
                        state = state as StorytellerGridState,
                        scrollingEnabled = false,
                        dataModel = StorytellerClipsDataModel(
                            collection = item.collectionId ?: "",
                            theme = theme.copy(
                                light = theme.light.copy(
                                    lists = theme.light.lists.copy(
                                        grid = theme.light.lists.grid.copy(
                                            columns = 1,
                                            tileSpacing = 0
                                        )
                                    ),
                                    storyTiles = theme.light.storyTiles.copy(
                                        title = theme.light.storyTiles.title.copy(
                                            textSize = 28,
                                            lineHeight = 28,
                                            alignment = Gravity.START
                                        )
                                    ),
                                ),
                                dark = theme.dark.copy(
                                    lists = theme.dark.lists.copy(
                                        grid = theme.dark.lists.grid.copy(
                                            columns = 1,
                                            tileSpacing = 0
                                        )
                                    ),
                                    storyTiles = theme.dark.storyTiles.copy(
                                        title = theme.dark.storyTiles.title.copy(
                                            textSize = 28,
                                            lineHeight = 28,
                                            alignment = Gravity.START
                                        )
                                    )
                                )
                            ),
                            uiStyle = style,
                            displayLimit = 1,
                            cellType = tileType
                        ),
                        delegate =
                            HomeListDelegate(
                                onShouldHide = onClick,
                                onDismissed = LaunchReloadAction(scope = scope, state = state)
                            ),
                    )

                else -> {
                    // Other layouts are not rendered.
                }
            }

        else -> {
            // Other video types are not rendered.
        }
    }
}

/**
 * Entry composable for the home screen. It wires the view model, the initial load and
 * pull-to-refresh around a LazyColumn that uses the caller's list state, so scroll position can be
 * kept outside this function. A theme of null is passed straight on to LazyColumnContent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StorytellerHome(
    homeId: String,
    modifier: Modifier = Modifier,
    theme: UiTheme? = null,
    style: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    state: StorytellerHomeState = rememberStorytellerHomeState()
) {
    // The container is built once per composition from the global component. A cast failure here
    // throws if the global component is not an SdkComponent.
    val diContainer = remember<HomeDiContainer> { StorageModule(GlobalComponentAccess.getGlobalComponent() as SdkComponent) }
    // The factory is only used when no HomeViewModel already exists for the current
    // ViewModelStoreOwner. Otherwise the existing instance and its state are returned.
    val viewModel = viewModel<HomeViewModel>(
        factory = HomeViewModelFactory(diContainer)
    )

    val scope = rememberCoroutineScope()

    // Collecting the flow makes the whole screen recompose whenever the list of home items or the
    // refreshing flag changes.
    val uiState by viewModel.uiState.collectAsState()
    val homeItems = uiState.homeItems
    // The map holds one data state per string key and survives recomposition. Refresh iterates
    // over it, so any state missing from the map is not reloaded.
    val stateMap = remember{
        mutableStateMapOf<String, StorytellerDataState>()
    }

    // Keyed on Unit, this starts once when the screen enters composition and is not restarted by
    // recomposition, including a call with a different homeId. It is cancelled when the screen
    // leaves composition.
    LaunchedEffect(Unit) {
        HomeLoadCoroutine(state, viewModel, homeId, stateMap, scope)(this)
    }

    // The indicator follows uiState.isRefreshing. A pull only triggers StorytellerHomeReloadData
    // and does not set any local flag itself.
    val pullRefreshState = rememberPullRefreshState(
        uiState.isRefreshing,
        onRefresh = {
            StorytellerHomeReloadData(viewModel, homeId, stateMap, scope)
        },
    )
    Box(
        modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // Items are spaced 12dp apart with 16dp at the bottom. Their content comes from
        // LazyColumnContent, which receives the shared state map so it can reuse per-item states.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state.lazyListState,
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = LazyColumnContent(
                homeItems,
                stateMap,
                theme,
                viewModel,
                style
            ),
        )
        // Drawn after the list inside the Box, so it sits above the list content at the top
        // centre.
        PullRefreshIndicator(
            uiState.isRefreshing, pullRefreshState, Modifier.align(
                Alignment.TopCenter
            )
        )
    }
}

/**
 * Initiates a data reload for all relevant components.
 */
internal fun StorytellerHomeReloadData(
    viewModel: HomeViewModel,
    homeId: String,
    loadingMap: SnapshotStateMap<String, StorytellerDataState>,
    scope: CoroutineScope
) {
    // The refreshing flag is set synchronously, before any loading coroutine is launched.
    viewModel.homeState.update { currentState ->
        currentState.copy(isRefreshing = true)
    }
    // The home-items load runs in the view model's scope, so it continues even if the screen
    // leaves composition before it finishes.
    viewModel.viewModelScope.launch {
        LoadHomeItemsCoroutine(viewModel, homeId)(this)
    }
    // Each stored state reloads in its own coroutine in the caller's scope, so these reloads run
    // concurrently and are cancelled with that scope. An empty map launches nothing.
    loadingMap.values.forEach { state ->
        scope.launch {
            state.reloadData()
        }
    }
}

/**
 * Stacks the optional header above the item's list widget. It passes expanded (false by default),
 * index and onClick through unchanged, and onClick becomes the delegate's onShouldHide callback.
 */
@Composable
fun StorytellerItem(
    item: HomeItem,
    theme: UiTheme,
    style: StorytellerListViewStyle,
    state: StorytellerDataState,
    index: Int,
    expanded: Boolean = false,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty title skips the header entirely, so no padding or blank row is drawn.
        if (item.title.isNotEmpty()) {
            ListHeader(item.title, theme)
        }
        StorytellerComposable(
            item,
            theme,
            style,
            expanded,
            state,
            index,
            onClick
        )
    }
}

/**
 * Maps an item's size to a fixed row height: SMALL 106dp, REGULAR 220dp, MEDIUM 330dp, LARGE
 * 440dp. Round tiles always get 123dp. The when covers all four sizes, so adding another ItemSize
 * value will not compile until it is handled here.
 */
private fun getRowHeight(item: HomeItem): Dp =
    if (item.tileType == TileType.ROUND) {
        123.dp
    } else {
        when (item.size) {
            ItemSize.SMALL -> 106.dp
            ItemSize.MEDIUM -> 330.dp
            ItemSize.LARGE -> 440.dp
            ItemSize.REGULAR -> 220.dp
        }
    }

/**
 * Adds two PaddingValues side by side. Start and end are resolved for left-to-right layout, so the
 * result has fixed start and end values. For example, start 4dp plus start 8dp gives start 12dp,
 * and top, end and bottom are summed the same way.
 */
private operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    return PaddingValues(
        start = calculateStartPadding(LayoutDirection.Ltr) + other.calculateStartPadding(
            LayoutDirection.Ltr
        ),
        top = calculateTopPadding() + other.calculateTopPadding(),
        end = calculateEndPadding(LayoutDirection.Ltr) + other.calculateEndPadding(
            LayoutDirection.Ltr
        ),
        bottom = calculateBottomPadding() + other.calculateBottomPadding()
    )
}
