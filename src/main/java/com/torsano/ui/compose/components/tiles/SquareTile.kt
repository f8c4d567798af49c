package com.torsano.ui.compose.components.tiles

import android.view.Gravity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.torsano.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.tracking.ThumbnailSize
import com.torsano.ui.common.bounceClick
import com.torsano.ui.compose.getFontFamily
import com.torsano.ui.compose.gravityToTitleAlignment
import com.torsano.ui.compose.components.chips.LiveChip
import com.torsano.ui.compose.components.chips.UnreadChip
import kotlinx.coroutines.launch

/**
 * Width over height, so the tile is 2:3 in portrait: a tile 100dp wide is 150dp tall.
 */
internal const val SQUARE_TILE_ASPECT_RATIO: Float = 0.6666667f

@Composable
fun StorytellerSquareTile(
    modifier: Modifier = Modifier,
    id: String,
    url: Thumbnails,
    title: String,
    unread: Boolean,
    pinned: Boolean,
    live: Boolean,
    alwaysLiveUnread: Boolean,
    theme: UiTheme.Theme,
    isDark: Boolean,
    placeholder: Boolean,
    onClick: () -> Unit,
    isStory: Boolean,
    isFromSearch: Boolean,
    gradientHeights: MutableMap<String, Float>
) {
    val inspectionMode = LocalInspectionMode.current
    val density = LocalDensity.current
    val context = LocalContext.current
    // Starts at 0.dp and resets whenever url changes, so the first request for a new url asks for
    // the SMALL thumbnail until the tile has been measured.
    var titleHeight by remember(url) { mutableStateOf(0.dp) }
    val tileRadius = theme.primitives.cornerRadius.dp

    // Retries are counted per url, so a new url starts again with no retries used.
    var retryCount by remember(url) { mutableIntStateOf(0) }

    val scope = rememberCoroutineScope()

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .wrapContentSize()
            .aspectRatio(SQUARE_TILE_ASPECT_RATIO)
            .clip(RoundedCornerShape(tileRadius))
            .background(Color.Transparent)
            .onGloballyPositioned {
                // Stores the whole tile's measured height. Because coilModel is keyed on this
                // value, a change here builds a new image request for a size tier that fits.
                titleHeight = with(density) { it.size.height.toDp() }
            }
            .bounceClick(!placeholder, url, onClick)
            .semantics {
                contentDescription =
                    calculateContentDescription(title, unread, pinned, live, isStory)
            }
    ) {
        // A new retry count rebuilds the content so the image is requested again.
        key(retryCount) {
            // Previews use a bundled drawable instead of loading from the network.
            if (inspectionMode) {
                if (placeholder) {
                    SquarePlaceholderTile(theme, isDark)
                } else {
                    Image(
                        painter = painterResource(R.drawable.storyteller_im_compose_preview),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clearAndSetSemantics {},
                        contentScale = ContentScale.Crop
                    )
                    // Drawn after the image, so the title, gradient and chips sit on top of it in
                    // the Box.
                    SuccessTile(
                        id,
                        gradientHeights,
                        theme,
                        title,
                        tileRadius,
                        unread,
                        pinned,
                        live,
                        alwaysLiveUnread,
                        isFromSearch
                    )
                }
            } else {
                if (placeholder) {
                    SquarePlaceholderTile(theme, isDark)
                } else {
                    // The first composition sees 0.dp and requests SMALL. After measurement, a
                    // height of 300dp or more builds a new request for a larger image.
                    val coilModel = remember(url, titleHeight) {
                        ImageRequest.Builder(context)
                            .data(url.getThumbnail(getThumbnailSize(titleHeight)))
                            .crossfade(300)
                            .build()
                    }

                    // The gradient background shows behind the image while it loads.
                    SubcomposeAsyncImage(
                        model = coilModel,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(tileRadius))
                            .background(
                                Brush.verticalGradient(
                                    when {
                                        isDark -> placeholderImageDarkGradient
                                        else -> placeholderImageLightGradient
                                    }
                                )
                            ),
                        success = {
                            SubcomposeAsyncImageContent(contentScale = ContentScale.Crop)
                        },
                        error = {
                            SquarePlaceholderTile(theme, isDark)
                        },
                        onError = {
                            if (retryCount < 2) {
                                scope.launch {
                                    // The new count changes the key above, which discards and
                                    // recreates the image so it is fetched again.
                                    retryCount++
                                }
                            }
                        }
                    )

                    SuccessTile(
                        id,
                        gradientHeights,
                        theme,
                        title,
                        tileRadius,
                        unread,
                        pinned,
                        live,
                        alwaysLiveUnread,
                        isFromSearch
                    )
                }
            }
        }
    }
}

@Composable
internal fun SquarePlaceholderTile(theme: UiTheme.Theme, isDark: Boolean) {
    val setTitle = theme.storyTiles.title.displayTitle
    Box(
        modifier = Modifier
            .aspectRatio(0.666666f)
            .clip(RoundedCornerShape(theme.primitives.cornerRadius.dp))
            .background(
                Brush.verticalGradient(
                    when {
                        isDark -> placeholderImageDarkGradient
                        else -> placeholderImageLightGradient
                    }
                )
            )
            .padding(horizontal = 10.dp, vertical = 9.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = when (theme.storyTiles.title.alignment.and(Gravity.TOP.inv())) {
                Gravity.START -> Alignment.Start
                Gravity.END -> Alignment.End
                else -> Alignment.CenterHorizontally
            }
        ) {
            // Two bars stand in for the title lines, the second at 53% width.
            if (setTitle) {
                TitlePlaceholder(Modifier.fillMaxWidth(), theme, isDark)
                TitlePlaceholder(
                    Modifier.fillMaxWidth(0.53f),
                    theme,
                    isDark
                )
            }
        }
    }
}

@Composable
private fun SuccessTile(
    id: String,
    gradientHeights: MutableMap<String, Float>,
    theme: UiTheme.Theme,
    title: String,
    tileRadius: Dp,
    unread: Boolean,
    pinned: Boolean,
    live: Boolean,
    alwaysLiveUnread: Boolean,
    isFromSearch: Boolean,
) {
    // Remembered with no key, so this value is read only on the first composition and kept while
    // the tile stays composed.
    val showTitle = remember {
        theme.storyTiles.title.displayTitle
    }

    val padding = remember {
        theme.storyTiles.rectangular.tileSpacing.dp
    }
    var gradientHeight by remember(id) {
        // A tile recreated with the same id starts from the height stored earlier, so its gradient
        // can show before the title is measured again. 0F means not measured yet.
        mutableFloatStateOf(gradientHeights[id] ?: 0F)
    }
    // Written back on every composition, so the map always holds the latest height for this id.
    gradientHeights[id] = gradientHeight

    Box(contentAlignment = Alignment.TopStart) {
        TitleGradient(
            title = title,
            isVisible = showTitle,
            tileRadius = tileRadius,
            gradientHeight = gradientHeight
        )
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .aspectRatio(0.666666f)
                .padding(padding)
        ) {
            if (theme.storyTiles.chip.display) {
                // The unread chip needs an unread tile that is not live, not pinned and not in search results.
                if (!live && !pinned && unread && !isFromSearch) {
                    UnreadChip(
                        Modifier.align(
                            when (theme.storyTiles.rectangular.chip.alignment.and(Gravity.TOP.inv())) {
                                Gravity.START -> Alignment.TopStart
                                Gravity.END -> Alignment.TopEnd
                                else -> Alignment.TopCenter
                            }
                        ),
                        theme
                    )
                }
                if (live || alwaysLiveUnread) {
                    LiveChip(
                        Modifier.align(
                            when (theme.storyTiles.rectangular.chip.alignment.and(Gravity.TOP.inv())) {
                                Gravity.START -> Alignment.TopStart
                                Gravity.END -> Alignment.TopEnd
                                else -> Alignment.TopCenter
                            }
                        ),
                        theme,
                        unread || alwaysLiveUnread,
                        pinned
                    )
                }
            }
            // With an empty title, no Text is composed, gradientHeight is never updated here, and
            // the gradient stays hidden.
            if (title.isNotEmpty() && showTitle) {
                Text(
                    text = title,
                    modifier = Modifier
                        .onGloballyPositioned {
                            // The text's measured height in pixels plus the padding value. It
                            // becomes the gradient height on the next composition.
                            gradientHeight = it.size.height + padding.value
                        }
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = TextStyle(
                        color = Color(theme.storyTiles.rectangular.title.textColor),
                        fontSize = theme.storyTiles.title.textSize.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = theme.font.getFontFamily(
                            ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.BOLD
                        ),
                        textAlign = theme.storyTiles.title.alignment.gravityToTitleAlignment,
                        lineHeight = theme.storyTiles.title.lineHeight.sp
                    )
                )
            }
        }
    }
}

@Composable
private fun BoxScope.TitleGradient(
    title: String,
    isVisible: Boolean,
    tileRadius: Dp,
    gradientHeight: Float,
) {
    // gradientHeight is in pixels and is converted to dp here.
    val maxHeight = with(LocalDensity.current) { gradientHeight.toDp() }

    AnimatedVisibility(
        visible = title.isNotEmpty() && isVisible && gradientHeight != 0f,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = fadeIn(tween(300))
    ) {
        TitleGradientContent(maxHeight, tileRadius)
    }
}

/**
 * A dark fade behind the title, maxHeight tall at the tile's bottom, with the tile's lower corners.
 */
@Composable
private fun TitleGradientContent(maxHeight: Dp, tileRadius: Dp) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(maxHeight)
            .clip(RoundedCornerShape(bottomStart = tileRadius, bottomEnd = tileRadius))
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0x99000000))))
    )
}

@Composable
internal fun TitlePlaceholder(
    modifier: Modifier,
    theme: UiTheme.Theme,
    isDark: Boolean,
) {
    Box(
        modifier = modifier
            .background(
                if (isDark)
                    Color(0x1AFFFFFF)
                else
                    Color.White,
                RoundedCornerShape(120.dp)
            )
            .layout { measurable, constraints ->
                // Each placeholder bar is as tall as a line of title text.
                val barHeight = theme.storyTiles.title.textSize.sp.roundToPx()
                // Minimum and maximum height are both pinned to the bar height. For example, 16sp
                // at density 2.0 and font scale 1.0 gives a 32px bar, whatever the parent allows.
                val placeable = measurable.measure(
                    constraints.copy(minHeight = barHeight, maxHeight = barHeight)
                )
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
    )
}

// Picks the thumbnail resolution that fits the measured tile height.
fun getThumbnailSize(height: Dp): ThumbnailSize {
    // Size tiers by tile height: 250dp gives SMALL, 300dp and 399dp give MEDIUM, and 400dp gives
    // LARGE. An unmeasured 0.dp gives SMALL.
    return when {
        height < 300.dp -> ThumbnailSize.SMALL
        height >= 300.dp && height < 400.dp -> ThumbnailSize.MEDIUM
        else -> ThumbnailSize.LARGE
    }
}
