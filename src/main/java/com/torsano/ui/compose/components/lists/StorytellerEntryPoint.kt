/*
 * Renders one data model's tiles as a row or a grid and connects them to a view model made for
 * that model. The composable resolves dark mode and the active theme, then gets a clips or stories
 * view model keyed by dataModel.key. It hands the delegate to that view model through
 * bindComposable when the model id changes, when the player-dismissed value changes and when the
 * host resumes. It binds the list state to a reload callback and starts a search when a search
 * input is given. The collected selectedId and tileListDataFlow drive the list that is drawn.
 */
package com.torsano.ui.compose.components.lists

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsano.Storyteller
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.search2.SearchInput
import com.torsano.ui.compose.components.lists.grid.StorytellerGrid
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.components.lists.row.StorytellerRow
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.viewmodel.StorytellerClipsEntryPointViewModel
import com.torsano.ui.compose.viewmodel.StorytellerEntryPointViewModel
import com.torsano.ui.compose.viewmodel.StorytellerStoriesEntryPointViewModel
import com.torsano.ui.list.StorytellerListViewDelegate

@Suppress("LongMethod", "DurationDistribution")
@Composable
public fun StorytellerEntryPoint(
    modifier: Modifier = Modifier,
    state: StorytellerDataState,
    dataModel: StorytellerDataModel,
    isGrid: Boolean,
    isScrollableGrid: Boolean = false,
    tileClickEnabled: Boolean = true,
    delegate: StorytellerListViewDelegate,
    searchInput: SearchInput? = null,
    animateTilesOnReorder: Boolean = true,
) {
    // DARK always gives true, and AUTO follows the system setting. For example, AUTO with a dark
    // system gives true, while LIGHT gives false whatever the system uses.
    val isDarkMode = dataModel.uiStyle == StorytellerListViewStyle.DARK ||
        (dataModel.uiStyle == StorytellerListViewStyle.AUTO && isSystemInDarkTheme())
    val context = LocalContext.current
    // The theme comes from the first available source: the model's own theme, then the global
    // Storyteller.theme, then a fresh default theme built for ThemeType.LIGHT_AND_DARK.
    val layoutTheme = dataModel.theme
        ?: Storyteller.theme
        ?: UiThemeBuilder().apply { name = "default" }.build(ThemeType.LIGHT_AND_DARK)
    // This resolves to the light or dark variant for the current uiStyle. The unresolved
    // layoutTheme is still passed on tile clicks. animateTilesOnReorder = false turns the theme's
    // reorder animation off.
    val theme = layoutTheme.activeTheme(context, dataModel.uiStyle).let {
        if (animateTilesOnReorder) it else it.copy(lists = it.lists.copy(animateTilesOnReorder = false))
    }
    // This is true only for a stories model, so a clips model gives false. The value feeds the
    // datasource label and the isStory flag passed to the list.
    val isStory = dataModel is StorytellerStoriesDataModel
    // Label identifying this entry point's data source configuration
    val datasourceLabel = remember(dataModel, isGrid, isScrollableGrid, isStory, searchInput) {
        "[id=${dataModel.id}, isGrid=$isGrid, isScrollableGrid=$isScrollableGrid, isStory=$isStory, searchInput=$searchInput]"
    }

    // The when has no else branch, so these two model kinds cover every StorytellerDataModel the
    // compiler accepts.
    val entryPointViewModel: StorytellerEntryPointViewModel<*> = when (dataModel) {
        is StorytellerClipsDataModel -> {
            // Because viewModel is keyed by dataModel.key, entry points with the same key in one
            // owner share an instance. The factory is used only when no instance exists yet for
            // that key.
            val clipsViewModel = viewModel<StorytellerClipsEntryPointViewModel>(
                factory = StorytellerClipsEntryPointViewModel.provideViewModelFactory(dataModel),
                key = dataModel.key
            )
            // The delegate is bound again each time the model id changes.
            LaunchedEffect(dataModel.id) {
                clipsViewModel.bindComposable(delegate)
            }
            clipsViewModel
        }
        is StorytellerStoriesDataModel -> {
            val storiesViewModel = viewModel<StorytellerStoriesEntryPointViewModel>(
                factory = StorytellerStoriesEntryPointViewModel.provideViewModelFactory(dataModel),
                key = dataModel.key
            )
            LaunchedEffect(dataModel.id) {
                storiesViewModel.bindComposable(delegate)
            }
            storiesViewModel
        }
    }

    // The effect restarts when the id or the resolved theme changes, so the state always holds the
    // current reorder-animation flag. The reload callback runs only while dataModel.isValid is
    // true.
    LaunchedEffect(dataModel.id, theme) {
        when (state) {
            is StorytellerRowState -> {
                state.bind(theme.lists.animateTilesOnReorder) {
                    if (dataModel.isValid) {
                        entryPointViewModel.reloadData()
                    }
                }
            }
            is StorytellerGridState -> {
                // Grid states also receive isScrollableGrid, which row states never get.
                state.bind(theme.lists.animateTilesOnReorder, isScrollableGrid) {
                    if (dataModel.isValid) {
                        entryPointViewModel.reloadData()
                    }
                }
            }
        }
    }

    // The lifecycle state is collected as Compose state, so each lifecycle change restarts the
    // effect keyed on it below.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()

    // The value of playerDismissed is read into the keys, so each change to it restarts this
    // effect and rebinds the delegate.
    LaunchedEffect(dataModel.id, entryPointViewModel.playerDismissed.value) {
        entryPointViewModel.bindComposable(delegate)
    }

    // Rebind the delegate whenever the host lifecycle is resumed
    LaunchedEffect(lifecycleState) {
        when (lifecycleState) {
            Lifecycle.State.RESUMED -> entryPointViewModel.bindComposable(delegate)
            else -> Unit
        }
    }

    // A search starts whenever the input or the model changes. A null input starts nothing and
    // does not clear an earlier search.
    LaunchedEffect(searchInput, dataModel) {
        if (searchInput != null) {
            entryPointViewModel.search(searchInput, delegate)
        }
    }

    val selectedId by entryPointViewModel.selectedId.collectAsState()
    val tileList by entryPointViewModel.tileListDataFlow.collectAsState()
    TrackVisibleItems(state, entryPointViewModel)

    // A non-row state always takes this branch even when isGrid is false, but it is drawn only if
    // it is a StorytellerGridState.
    if (isGrid || state !is StorytellerRowState) {
        if (state is StorytellerGridState) {
            // This maps each visible item index to its tile id, and it is recomputed only when the
            // read grid layout info changes.
            val fullyVisibleIDs by remember {
                derivedStateOf {
                    state.gridLayoutInfo.visibleItemsInfo.map { tileList[it.index].id }
                }
            }

            // Scroll to the selected tile when it is not visible
            LaunchedEffect(selectedId) {
                // An empty selectedId means nothing is selected, so no scroll happens.
                if (selectedId.isNotEmpty() && !fullyVisibleIDs.contains(selectedId)) {
                    val index = tileList.indexOfFirst { it.id == selectedId }
                    // indexOfFirst returns -1 when the selected id is not in tileList. This check
                    // skips the scroll in that case.
                    if (index > -1) {
                        state.scrollToItem(index, 0)
                    }
                }
            }

            // The shouldAnimate callback passes datasourceLabel, so the view model decides about
            // animation for each source configuration.
            StorytellerGrid(
                state = state,
                data = tileList,
                displayLimit = dataModel.displayLimit,
                isDarkMode = isDarkMode,
                theme = theme,
                selectedId = selectedId,
                shouldAnimate = { entryPointViewModel.shouldAnimate(datasourceLabel) },
                isStory = isStory,
                isFromSearch = searchInput != null,
                onClearSelection = { entryPointViewModel.clearSelection() },
                onTileClicked = { tileId ->
                    if (tileClickEnabled) {
                        // The click is ignored when tileClickEnabled is false, but the tile is
                        // still drawn and can be clicked.
                        entryPointViewModel.onTileClicked(
                            context,
                            tileId,
                            layoutTheme,
                            dataModel.uiStyle,
                            datasourceLabel
                        )
                    }
                },
                modifier = modifier,
                isScrollableGrid = isScrollableGrid,
                datasourceLabel = datasourceLabel
            )
        }
    } else {
        // This is the row version of the visible-id lookup, and it reads rowLayoutInfo instead of
        // the grid layout info.
        val fullyVisibleIDs by remember {
            derivedStateOf {
                state.rowLayoutInfo.visibleItemsInfo.map { tileList[it.index].id }
            }
        }

        @Suppress("MagicNumber")
        LaunchedEffect(selectedId) {
            if (selectedId.isNotEmpty() && !fullyVisibleIDs.contains(selectedId)) {
                val index = tileList.indexOfFirst { it.id == selectedId }
                state.scrollToItem(index, 0)
            }
        }

        // Unlike the grid, the row receives isRound from the model and gets no scrollable flag.
        StorytellerRow(
            modifier = modifier,
            state = state,
            data = tileList,
            isDarkMode = isDarkMode,
            isRound = dataModel.isRound,
            displayLimit = dataModel.displayLimit,
            theme = theme,
            selectedId = selectedId,
            shouldAnimate = { entryPointViewModel.shouldAnimate(datasourceLabel) },
            isStory = isStory,
            isFromSearch = searchInput != null,
            onClearSelection = { entryPointViewModel.clearSelection() },
            onTileClicked = { tileId ->
                if (tileClickEnabled) {
                    entryPointViewModel.onTileClicked(
                        context,
                        tileId,
                        layoutTheme,
                        dataModel.uiStyle,
                        datasourceLabel
                    )
                }
            }
        )
    }
}
