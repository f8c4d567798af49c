package com.torsano.ui.compose.components.lists.row

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.components.lists.animation.rememberLazyListStateScrollAnimation
import com.torsano.ui.compose.components.tiles.StorytellerRoundTile
import com.torsano.ui.compose.components.tiles.StorytellerSquareTile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun StorytellerRow(
    modifier: Modifier = Modifier,
    state: StorytellerRowState,
    data: ImmutableList<TileModel>,
    isDarkMode: Boolean,
    isRound: Boolean,
    displayLimit: Int = Int.MAX_VALUE,
    theme: UiTheme.Theme,
    selectedId: String,
    shouldAnimate: () -> Boolean,
    isStory: Boolean,
    isFromSearch: Boolean,
    onClearSelection: () -> Unit,
    onTileClicked: (String) -> Unit = {},
) {
    /**
     * Lazy list state which manages the current state of the row of tiles.
     * If tiles can be reordered, this is managed by [rememberLazyListStateScrollAnimation] to smooth tile scrolling.
     */
    val lazyListState =
        if (theme.lists.animateTilesOnReorder) {
            rememberLazyListStateScrollAnimation(state.lazyListState)
        } else {
            state.lazyListState
        }

    /**
     * State map keyed by tile id, remembered across recompositions and shared with the square tiles.
     */
    val pinnedMarkerAnimationState = remember { mutableMapOf<String, Float>() }

    LazyRow(
        modifier = modifier,
        state = lazyListState,
        contentPadding =
            PaddingValues(
                start = theme.lists.row.startInset.dp,
                end = theme.lists.row.endInset.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(theme.lists.row.tileSpacing.dp),
    ) {
        // take keeps at most displayLimit tiles and all of them when fewer exist, so the
        // Int.MAX_VALUE default shows every tile; for example, ten tiles with a limit of 4 show
        // the first four, and a limit of 0 shows an empty row.
        val tilesSlice = data.take(displayLimit)

        items(
            count = tilesSlice.size,
            key = if (theme.lists.animateTilesOnReorder) {
                { index -> tilesSlice[index].id }
            } else {
                // Without keys, items are tracked by position, so the placement animation below
                // has nothing to follow; with keys, tile ids must be unique because LazyRow
                // rejects duplicate keys.
                null
            },
        ) { index ->
            val tile = tilesSlice[index]

            /**
             * Animation state that manages the scaling of a tile.
             * The [Animatable] value represents the scale factor of the tile, starting from `1f` (normal size).
             */
            val scaleAnim = remember(index) { Animatable(1f) }

            /**
             * Coroutine scope used for launching animations related to the current scope (the composable).
             * This scope is tied to the lifecycle of the composable and is used to launch animations or coroutines.
             */
            val scope = rememberCoroutineScope()

            /**
             * Triggers a specific tile animation when a new tile is selected.
             *
             * The animation is only triggered if [selectedId] matches the current tile ID.
             * The [Animatable] is used to control the scale of the tile, creating a subtle "zoom in/out" effect.
             * Once the animation is complete, [onClearSelection] is called to reset the animation state.
             */
            LaunchedEffect(selectedId, index) {
                // shouldAnimate is read each time the effect runs, so the same selection can
                // animate once and be skipped later.
                if (selectedId == tile.id && shouldAnimate()) {
                    // The animation runs in the item's own scope rather than the effect's, so it
                    // keeps running when selectedId changes and the effect restarts, and stops
                    // only when the item leaves composition.
                    scope.launch {
                        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).loggingService
                            .log("animating tile [index=$index] $selectedId", "TileAnimation")
                        // This shrinks to 95% over 100 ms and returns to full size over another
                        // 100 ms, for 200 ms in total.
                        scaleAnim.animateTo(0.95f, tween(durationMillis = 100))
                        scaleAnim.animateTo(1.0f, tween(durationMillis = 100))
                        // Snapping pins the final scale to exactly 1 before the selection is
                        // cleared.
                        scaleAnim.snapTo(1.0f)
                        onClearSelection()
                    }
                }
            }

            // Unread tiles are drawn below the others while reordering is animated
            val tileModifier =
                Modifier
                    .scale(scaleAnim.value)
                    .then(
                        if (theme.lists.animateTilesOnReorder) {
                            // Reordered tiles slide to their new slots over 200 ms at constant
                            // speed.
                            Modifier.animateItemPlacement(tween(durationMillis = 200, easing = LinearEasing))
                        } else {
                            Modifier
                        },
                    )
                    .then(Modifier.zIndex(if (tile.unread && theme.lists.animateTilesOnReorder) -1f else 1f))

            // Only square tiles get the shared gradient-height map and isFromSearch.
            if (isRound) {
                StorytellerRoundTile(
                    tileModifier,
                    tile.profileImage,
                    tile.shortTitle,
                    tile.unread,
                    tile.live,
                    tile.pinned,
                    tile.alwaysLiveUnread,
                    tile.placeholder,
                    isDarkMode,
                    theme,
                    { onTileClicked(tile.id) },
                    isStory,
                )
            } else {
                StorytellerSquareTile(
                    tileModifier,
                    tile.id,
                    tile.url,
                    tile.title,
                    tile.unread,
                    tile.pinned,
                    tile.live,
                    tile.alwaysLiveUnread,
                    theme,
                    isDarkMode,
                    tile.placeholder,
                    { onTileClicked(tile.id) },
                    isStory,
                    isFromSearch,
                    pinnedMarkerAnimationState,
                )
            }
        }
    }
}
