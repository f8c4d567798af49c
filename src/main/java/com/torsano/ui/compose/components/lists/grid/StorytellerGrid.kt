/*
 * Shows a list of tile models as a grid of square tiles with a fixed column count, using either a
 * lazy scrolling grid or a custom Layout that composes every tile. StorytellerGrid keeps only the
 * first displayLimit items and picks the grid type. In both grids each tile has its own Animatable
 * scale. When a tile's id equals selectedId and shouldAnimate returns true, the tile shrinks and
 * grows back, then calls onClearSelection. Each grid has one gradientHeights map that all its
 * tiles share, and spacing and insets come from theme.lists.grid.
 */
package com.torsano.ui.compose.components.lists.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.components.lists.animation.rememberLazyGridStateScrollAnimation
import com.torsano.ui.compose.components.lists.grid.noscroll.NonScrollableGridCells
import com.torsano.ui.compose.components.lists.grid.noscroll.rememberColumnCellWidthConstraints
import com.torsano.ui.compose.components.lists.grid.noscroll.rememberVerticalGridMeasurePolicy
import com.torsano.ui.compose.components.tiles.StorytellerSquareTile

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

/**
 * Composes and measures every tile at once inside a single Layout, so the grid's height grows with
 * the number of tiles and it never scrolls by itself.
 */
@Composable
internal fun NonScrollableVerticalGrid(
    modifier: Modifier = Modifier,
    columns: Int,
    theme: UiTheme.Theme,
    tiles: ImmutableList<TileModel>,
    isDarkMode: Boolean,
    onClick: (storyId: String) -> Unit,
    selectedId: String,
    shouldAnimate: () -> Boolean,
    onClearSelection: () -> Unit,
    isStory: Boolean,
    isFromSearch: Boolean,
) {
    // This map has no remember keys, so it lasts across recompositions and is dropped only when
    // the grid leaves composition.
    val gradientHeights = remember { mutableMapOf<String, Float>() }

    // Create a grid cell with a fixed number of columns
    val gridCells = NonScrollableGridCells.Fixed(columns)
    // Column widths come from the fixed column count minus the horizontal spacing, and rows use
    // the same spacing. The top and bottom insets are applied as padding around the whole grid.
    Layout(
        modifier = modifier
            .padding(top = theme.lists.grid.topInset.dp, bottom = theme.lists.grid.bottomInset.dp),
        content = {
            tiles.forEach { tile: TileModel ->
                val tileIndex = tiles.indexOf(tile)
                // A new Animatable at full size is created only when this tile's index changes.
                // Otherwise the same instance is kept, so an animation in progress survives
                // recomposition.
                val scale = remember(tileIndex) {
                    Animatable(1f)
                }
                // This scope belongs to the tile's place in composition, so animations launched in
                // it are cancelled when the tile leaves.
                val coroutineScope = rememberCoroutineScope()
                // The effect restarts when selectedId or the index changes, and only the matching
                // tile acts. shouldAnimate is read at that moment, so if it returns false the
                // animation is skipped and the selection is left uncleared.
                LaunchedEffect(selectedId, tileIndex) {
                    if (tile.id == selectedId) {
                        if (shouldAnimate()) {
                            // The animation is launched in the remembered scope, not the effect's
                            // own scope, so a later selectedId change that restarts the effect
                            // does not cancel an animation already under way.
                            coroutineScope.launch {
                                (GlobalComponentAccess.getGlobalComponent() as SdkComponent).loggingService.log("animating tile [$tileIndex] ${tile.id}", "TileAnimation")
                                // Worked timing: the scale goes from 1 to 0.95 over 100 ms, then
                                // back to 1 over another 100 ms, about 200 ms in total. snapTo
                                // then pins the value at exactly 1f.
                                scale.animateTo(0.95f, TweenSpec(100))
                                scale.animateTo(1f, TweenSpec(100))
                                scale.snapTo(1f)
                                // This runs only after both steps finish, so a cancelled coroutine
                                // never clears the selection.
                                onClearSelection()
                            }
                        }
                    }
                }

                // Scale is applied when drawing, so a shrinking tile keeps its measured size and
                // does not move its neighbours.
                StorytellerSquareTile(
                    modifier = Modifier
                        .scale(scale.value),
                    id = tile.id,
                    url = tile.url,
                    title = tile.title,
                    unread = tile.unread,
                    pinned = tile.pinned,
                    live = tile.live,
                    alwaysLiveUnread = tile.alwaysLiveUnread,
                    theme = theme,
                    isDark = isDarkMode,
                    onClick = { onClick(tile.id) },
                    placeholder = tile.placeholder,
                    isStory = isStory,
                    isFromSearch = isFromSearch,
                    gradientHeights = gradientHeights
                )
            }

        },
        measurePolicy = rememberVerticalGridMeasurePolicy(
            constraints = rememberColumnCellWidthConstraints(
                gridCells = gridCells,
                arrangement = Arrangement.spacedBy(theme.lists.grid.tileSpacing.dp)
            ),
            verticalArrangement = Arrangement.spacedBy(theme.lists.grid.tileSpacing.dp),
            horizontalArrangement = Arrangement.spacedBy(theme.lists.grid.tileSpacing.dp)
        )
    )
}


/**
 * A lazy grid that composes only the tiles in view. Its scroll position is held by the caller's
 * StorytellerGridState.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ScrollableVerticalGrid(
    modifier: Modifier = Modifier,
    state: StorytellerGridState,
    columns: Int,
    theme: UiTheme.Theme,
    isDarkMode: Boolean,
    onTileClicked: (String) -> Unit,
    tiles: ImmutableList<TileModel>,
    selectedId: String,
    shouldAnimate: () -> Boolean,
    onClearSelection: () -> Unit,
    isStory: Boolean,
    isFromSearch: Boolean,
) {
    // When reorder animation is on, the state is wrapped by rememberLazyGridStateScrollAnimation;
    // otherwise the caller's state is used directly.
    val animatedLazyGridState = if (theme.lists.animateTilesOnReorder) {
         rememberLazyGridStateScrollAnimation(state.lazyGridState)
    } else {
        state.lazyGridState
    }
    // The map is held outside the item scope, so entries outlive items that scroll out of view and
    // are disposed.
    val gradientHeights = remember { mutableMapOf<String, Float>() }
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier,
        state = animatedLazyGridState,
        contentPadding = PaddingValues(
            top = theme.lists.grid.topInset.dp,
            bottom = theme.lists.grid.bottomInset.dp
        ),
        verticalArrangement = Arrangement.spacedBy(theme.lists.grid.tileSpacing.dp),
        horizontalArrangement = Arrangement.spacedBy(theme.lists.grid.tileSpacing.dp),
    ) {
        // With reorder animation on, items are keyed by tile id, so item state and placement
        // animation follow a tile when it moves. The ids must then be unique, because a lazy grid
        // rejects duplicate keys. Without reorder animation, items are identified by position.
        items(
            count = tiles.size,
            key = if (theme.lists.animateTilesOnReorder) {
                { index: Int ->
                    tiles[index].id
                }
            } else null,
        ) { tileIndex ->
            val tile = tiles[tileIndex]
            // The scale is keyed on tileIndex, so a keyed tile that moves to a new index gets a
            // fresh scale of 1.
            val scale = remember(tileIndex) {
                Animatable(1f)
            }
            val coroutineScope = rememberCoroutineScope()
            // Same selection logic as the non-scrolling grid. Only the tiles currently composed
            // can react, so a selected tile that is off screen does not animate and does not clear
            // the selection.
            LaunchedEffect(selectedId, tileIndex) {
                if (tile.id == selectedId) {
                    if (shouldAnimate()) {
                        coroutineScope.launch {
                            (GlobalComponentAccess.getGlobalComponent() as SdkComponent).loggingService.log("animating tile [index=$tileIndex] ${tile.id}", "TileAnimation")
                            scale.animateTo(0.95f, TweenSpec(100))
                            scale.animateTo(1f, TweenSpec(100))
                            scale.snapTo(1f)
                            onClearSelection()
                        }
                    }
                }
            }
            // When reorder animation is on, a moved tile slides to its new cell over 200 ms at a
            // constant speed. Every tile that is not lowered gets zIndex 1, so moving tiles draw
            // above the lowered unread ones.
            StorytellerSquareTile(
                modifier = Modifier
                    .scale(scale.value)
                    .then(
                        if (theme.lists.animateTilesOnReorder)
                            Modifier.animateItemPlacement(
                                tween(
                                    durationMillis = 200,
                                    easing = LinearEasing
                                )
                            )
                        else Modifier
                    )
                    .then(
                        // Unread tiles are drawn below the others while reordering is animated
                        if (tile.unread && theme.lists.animateTilesOnReorder)
                            Modifier.zIndex(-1f)
                        else
                            Modifier.zIndex(1f)
                    ),
                id = tile.id,
                url = tile.url,
                title = tile.title,
                unread = tile.unread,
                pinned = tile.pinned,
                live = tile.live,
                alwaysLiveUnread = tile.alwaysLiveUnread,
                theme = theme,
                isDark = isDarkMode,
                onClick = { onTileClicked(tile.id) },
                placeholder = tile.placeholder,
                isStory = isStory,
                isFromSearch = isFromSearch,
                gradientHeights = gradientHeights
            )
        }
    }
}

/**
 * Shows at most count tiles, either in a lazy scrolling grid or in a fixed grid that measures
 * every tile.
 */
@Composable
internal fun StorytellerGrid(
    state: StorytellerGridState,
    data: ImmutableList<TileModel>,
    displayLimit: Int,
    isDarkMode: Boolean,
    theme: UiTheme.Theme,
    selectedId: String,
    shouldAnimate: () -> Boolean,
    isStory: Boolean,
    isFromSearch: Boolean,
    onClearSelection: () -> Unit,
    onTileClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    isScrollableGrid: Boolean = false,
    datasourceLabel: Any? = null,
) {
    // Column count is fixed per datasourceLabel, so a theme that changes its column count only
    // takes effect once the label changes.
    val columns: Int = remember(datasourceLabel) {
        // This is read only when the label changes or the grid first enters composition.
        theme.lists.grid.columns
    }

    // Both branches show only the first displayLimit tiles, so 10 tiles with a limit of 4 show the
    // first 4. A limit larger than the list keeps every tile, and a negative limit makes take
    // throw.
    if (isScrollableGrid) {
        ScrollableVerticalGrid(
            modifier = modifier,
            state = state,
            columns = columns,
            theme = theme,
            tiles = data.take(displayLimit).toImmutableList(),
            isDarkMode = isDarkMode,
            onTileClicked = onTileClicked,
            isFromSearch = isFromSearch,
            selectedId = selectedId,
            onClearSelection = onClearSelection,
            shouldAnimate = shouldAnimate,
            isStory = isStory
        )
    } else {
        // This branch does not pass state on, so the non-scrolling grid keeps no scroll position
        // and composes every kept tile at once.
        NonScrollableVerticalGrid(
            modifier = modifier,
            columns = columns,
            theme = theme,
            tiles = data.take(displayLimit).toImmutableList(),
            isDarkMode = isDarkMode,
            onClick = onTileClicked,
            isFromSearch = isFromSearch,
            selectedId = selectedId,
            onClearSelection = onClearSelection,
            shouldAnimate = shouldAnimate,
            isStory = isStory
        )
    }
}
