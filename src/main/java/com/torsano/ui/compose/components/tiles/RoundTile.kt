/*
 * Draws a circular story tile: a clipped avatar inside a ring whose width and color depend on
 * state, an optional two-line title, and an optional live chip over the bottom edge of the avatar.
 * StorytellerRoundTile reads every color, border width and text style from the theme and from the
 * unread, live, pinned and placeholder flags. It places the parts in a ConstraintLayout, with the
 * title under the avatar and the chip centered on the avatar's bottom edge. Placeholder tiles swap
 * the image and title for gradient shapes and turn off the bounce click. After the first image
 * load error, a remembered key is bumped once, which rebuilds the content and retries the load one
 * time.
 */
package com.torsano.ui.compose.components.tiles

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.support.parseUri
import com.torsano.support.drawableSource
import com.torsano.ui.common.bounceClick
import com.torsano.ui.compose.getFontFamily
import com.torsano.ui.compose.gravityToTitleAlignment
import kotlinx.coroutines.launch

/**
 * isPlaceholder overrides the other flags, because every derived styling flag below is false for a
 * placeholder. A placeholder therefore always gets the read border width, the read text color and
 * no live chip, whatever isUnread, isLive or isPinned say.
 */
@Composable
internal fun StorytellerRoundTile(
    modifier: Modifier = Modifier,
    profileImage: String,
    title: String,
    isUnread: Boolean,
    isLive: Boolean,
    isPinned: Boolean,
    isLiveUnread: Boolean,
    isPlaceholder: Boolean,
    isDark: Boolean,
    theme: UiTheme.Theme,
    onClick: () -> Unit = { },
    isStory: Boolean,
) {
    // Bumped after an image load error to recreate the tile content
    var imageKey by remember(profileImage) { mutableIntStateOf(0) }
    val tileTheme = theme.storyTiles.circular

    // Determine if we should show unread styling or live unread styling
    val showUnreadStyling = !isPlaceholder && (isUnread || isLiveUnread)
    // Pinned tiles share the live branch of backgroundConfig and the unread title color, even when
    // they are read.
    val showPinnedStyling = !isPlaceholder && isPinned
    // True for a live or a live-unread tile, so these pick the live chip's backgrounds and can show
    // the chip below.
    val showLiveStyling = !isPlaceholder && (isLive || isLiveUnread)
    // The theme switch for the chip is checked separately from the tile state, so a live tile can
    // still hide the chip.
    val isLiveChipVisible = theme.storyTiles.chip.display
    val context = LocalContext.current

    // Calculate border width based on state
    val borderWidth =
        if (showUnreadStyling) {
            tileTheme.unreadBorderWidth.dp
        } else {
            tileTheme.readBorderWidth.dp
        }

    // Determine background configuration
    val backgroundConfig = when {
        // This branch is checked before plain unread, so live or pinned tiles take their ring
        // colors from liveChipData. A pinned unread tile gets liveChipData's unread color and
        // gradient, while an unread tile that is neither pinned nor live falls through to the
        // unread indicator colors.
        showLiveStyling || showPinnedStyling ->
            when {
                showUnreadStyling -> RoundTileBackground(
                    color = Color(theme.storyTiles.circular.liveChipData.unreadBackgroundColor),
                    gradient = theme.storyTiles.circular.liveChipData.unreadBackgroundGradient
                )
                else -> RoundTileBackground(color = Color(theme.storyTiles.circular.liveChipData.readBackgroundColor))
            }

        // Only the unread branches pass a gradient; borderCircleBackground draws the gradient in
        // place of the color whenever one is present.
        showUnreadStyling -> RoundTileBackground(
            color = Color(tileTheme.unreadIndicatorColor),
            gradient = theme.storyTiles.circular.unreadIndicatorGradient
        )

        else -> RoundTileBackground(color = Color(tileTheme.readIndicatorColor))
    }

    // This inset goes on every side of the image and of the placeholder circle, so the colored
    // ring stays visible between the image and the border.
    val padding = 5.dp
    // Despite its name, this value is used only as the margin between the avatar's bottom and the
    // title's top.
    val liveChipBorderWidth = 2.dp

    val textColor = Color(
        when {
            // For example, a read tile that is pinned still uses unreadTextColor, so pinned titles
            // look the same as unread ones.
            showUnreadStyling || showPinnedStyling -> tileTheme.title.unreadTextColor
            else -> tileTheme.title.readTextColor
        }
    )

    val titleLineHeight = theme.storyTiles.title.lineHeight.sp
    val titleSize = theme.storyTiles.title.textSize.sp
    // The chip text is drawn at the 11sp size, and this 14sp value serves only as its line height.
    val liveChipTextSize = 14.sp
    val liveChipTextSizeSmall = 11.sp

    val liveChipColor = Color(
        when {
            // Follows showUnreadStyling, the same state LiveChip receives for its background.
            showUnreadStyling -> tileTheme.liveChipData.unreadTextColor
            else -> tileTheme.liveChipData.readTextColor
        }
    )

    // Create title alignment
    val titleAlignment: TextAlign = theme.storyTiles.title.alignment.gravityToTitleAlignment

    // Create text styles
    val titleTextStyle = TextStyle(
        color = textColor,
        fontSize = titleSize,
        fontWeight = FontWeight.Bold,
        fontFamily = if (LocalInspectionMode.current) {
            // In inspection (preview) mode the family is left null, so Text uses its default font
            // instead of resolving the theme font.
            null
        } else {
            theme.font.getFontFamily(ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.BOLD)
        },
        lineHeight = titleLineHeight
    )

    val liveChipTextStyle = TextStyle(
        color = liveChipColor,
        fontSize = liveChipTextSizeSmall,
        fontWeight = FontWeight.Medium,
        fontFamily = theme.font.getFontFamily(ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.MEDIUM),
        lineHeight = liveChipTextSize
    )

    // Create gradients for placeholder
    val placeholderTitleGradient = Brush.horizontalGradient(
        if (isDark) placeholderTitleDarkGradient else placeholderTitleLightGradient
    )

    // This gradient is used in three places: as the border brush of a placeholder, as the
    // background behind the image while it loads, and as the fill of the error tile.
    val placeholderGradient = Brush.verticalGradient(
        if (isDark) placeholderImageDarkGradient else placeholderImageLightGradient
    )

    val showTitle = theme.storyTiles.title.displayTitle

    // This scope is used only to launch the imageKey bump from the image's onError callback.
    val coroutineScope = rememberCoroutineScope()

    // Get content description
    val contentDescription = remember(title, isUnread, isPinned, isLive, isStory) {
        // The description is recomputed only when one of these five inputs changes, and it is
        // attached to the image, not to the title.
        calculateContentDescription(title, isUnread, isPinned, isLive, isStory)
    }

    // Create title horizontal alignment
    val titleHorizontalAlignment: Alignment.Horizontal = theme.storyTiles.title.alignment.gravityToHorizontalAlignment

    // Bounce click, disabled for placeholders
    val parentModifier = modifier
        .bounceClick(!isPlaceholder, profileImage, onClick)
        .wrapContentSize()

    // Round tile UI
    Box(modifier = parentModifier) {
        // Everything inside is discarded and rebuilt whenever imageKey changes, including the
        // remembered ImageRequest, so the first load error starts one fresh request. imageKey goes
        // back to 0 when profileImage changes.
        key(imageKey) {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // The userName and liveImage references are constrained only when the title or the
                // chip is actually shown.
                val (circleImage, liveImage, userName) = createRefs()
                // Avatar
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .then(
                            if (isPlaceholder) {
                                // A placeholder gets a gradient border instead of the theme
                                // colors, drawn at the read border width.
                                Modifier.border(
                                    width = borderWidth,
                                    brush = placeholderGradient,
                                    shape = CircleShape
                                )
                            } else {
                                Modifier.borderCircleBackground(
                                    borderWidth = borderWidth,
                                    background = backgroundConfig
                                )
                            }
                        )
                        .constrainAs(circleImage) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The avatar is centered horizontally and sits above the title, with a
                            // 2dp gap between them.
                            bottom.linkTo(userName.top, margin = liveChipBorderWidth)
                        },
                    content = {
                        if (LocalInspectionMode.current && !isPlaceholder) {
                            // Previews show a bundled drawable instead of loading from the
                            // network; a preview placeholder still takes the network branch.
                            Image(
                                painter = painterResource(id = com.torsano.R.drawable.storyteller_im_compose_preview),
                                contentDescription = title,
                                modifier = Modifier
                                    .padding(padding)
                                    .clip(CircleShape)
                                    .aspectRatio(1f)
                                    .background(placeholderGradient),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            // Keyed on profileImage so recompositions reuse one request; the key()
                            // block above still forces a new one after the first error.
                            val imageRequest = remember(profileImage) {
                                // parseUri converts the profile string for Coil, and the request
                                // fades in over 300 ms.
                                ImageRequest.Builder(context)
                                    .data(
                                        parseUri(profileImage)
                                    )
                                    .crossfade(300)
                                    .build()
                            }
                            // The error slot shows the same padded gradient circle as the
                            // placeholder, so a failed load looks like an empty tile.
                            SubcomposeAsyncImage(
                                model = imageRequest,
                                contentDescription = contentDescription,
                                modifier = Modifier
                                    .padding(padding)
                                    .clip(CircleShape)
                                    .aspectRatio(1f)
                                    .background(placeholderGradient),
                                success = {
                                    SubcomposeAsyncImageContent()
                                },
                                error = {
                                    RoundPlaceholderTile(
                                        padding = padding,
                                        gradient = placeholderGradient
                                    )
                                },
                                onError = {
                                    coroutineScope.launch {
                                        // Only the step from 0 to 1 is allowed, so each
                                        // profileImage is rebuilt at most once. A second failure
                                        // leaves the error circle in place until profileImage
                                        // changes and the key resets.
                                        if (imageKey == 0) imageKey++
                                    }
                                },
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                )

                // Title
                if (showTitle) {
                    // The title is tied to the avatar's bottom and centered between the parent
                    // edges.
                    val titleModifier = Modifier.constrainAs(userName) {
                        top.linkTo(circleImage.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    if (isPlaceholder) {
                        // Line height is passed as width and text size as height. TitlePlaceholder
                        // uses the larger one as the bar height, for example lineHeight 16sp and
                        // textSize 14sp give 16dp bars at font scale 1.
                        TitlePlaceholder(
                            modifier = titleModifier,
                            width = titleLineHeight,
                            height = titleSize,
                            gradient = placeholderTitleGradient,
                            horizontalAlignment = titleHorizontalAlignment
                        )
                    } else {
                        Title(
                            modifier = titleModifier,
                            text = title,
                            alignment = titleAlignment,
                            style = titleTextStyle
                        )
                    }
                }

                // Live chip
                if (!isPlaceholder && showLiveStyling && isLiveChipVisible) {
                    // Linking both top and bottom to the avatar's bottom centers the chip
                    // vertically on that edge, so it overlaps the ring.
                    LiveChip(
                        modifier = Modifier.constrainAs(liveImage) {
                            top.linkTo(circleImage.bottom)
                            bottom.linkTo(circleImage.bottom)
                            start.linkTo(circleImage.start)
                            end.linkTo(circleImage.end)
                        },
                        isUnread = showUnreadStyling,
                        style = liveChipTextStyle,
                        theme = theme
                    )
                }
            } // ConstraintLayout
        } // Keyed content
    } // Outer Box with clickable
}

/**
 * Shows a themed image for the current read state when one is configured, and falls back to a
 * "LIVE" text pill otherwise.
 */
@Composable
private fun LiveChip(
    modifier: Modifier = Modifier,
    isUnread: Boolean,
    style: TextStyle,
    theme: UiTheme.Theme,
) {
    val liveChipTheme = theme.storyTiles.circular.liveChipData
    // Each image is used only for its own state. An unread chip with only readImage set, or a read
    // chip with only unreadImage set, falls back to the text pill.
    if (liveChipTheme.unreadImage != null && isUnread) {
        AsyncImage(
            model = liveChipTheme.unreadImage.drawableSource(),
            modifier = modifier,
            contentDescription = "Story is Live",
            contentScale = ContentScale.None
        )
    } else if (liveChipTheme.readImage != null && isUnread.not()) {
        AsyncImage(
            model = liveChipTheme.readImage.drawableSource(),
            modifier = modifier,
            contentDescription = "Story is Live and Read",
            contentScale = ContentScale.None
        )
    } else {
        // The 3dp border in the list background color forms a gap ring that separates the pill
        // from the avatar ring. Next come a 1dp inset, then the state-colored fill, then 9 by
        // 3.5dp padding around the text, and semantics are cleared so "LIVE" is not announced on
        // its own.
        Text(
            text = "LIVE",
            modifier =
                modifier
                    .border(
                        3.dp,
                        Color(
                            theme.lists.backgroundColor
                        ),
                        shape = CircleShape
                    )
                    .padding(1.dp)
                    .liveChipBackground(theme, isUnread)
                    .padding(
                        horizontal = 9.dp,
                        vertical = 3.5.dp
                    ).clearAndSetSemantics { },
            textAlign = TextAlign.Center,
            style = style,
        )
    }
}

// Drops the TOP gravity bits before mapping the horizontal gravity
val Int.gravityToHorizontalAlignment: Alignment.Horizontal
    get() = when (this and Gravity.TOP.inv()) {
        // Gravity.TOP bits are cleared first, so TOP or START gives Start and TOP or END gives
        // End. LEFT, RIGHT, CENTER_HORIZONTAL and any value with BOTTOM bits fall through to
        // CenterHorizontally.
        Gravity.START -> Alignment.Start
        Gravity.END -> Alignment.End
        else -> Alignment.CenterHorizontally
    }

/**
 * Uses the same padding, clip, aspect ratio and background chain as the avatar image, so it fills
 * the same circle.
 */
@Composable
internal fun RoundPlaceholderTile(
    padding: Dp,
    gradient: Brush,
) {
    Box(
        Modifier
            .padding(padding)
            .clip(CircleShape)
            .aspectRatio(1f)
            .background(gradient),
    )
}

@Composable
private fun TitlePlaceholder(modifier: Modifier = Modifier, width: TextUnit, height: TextUnit, gradient: Brush, horizontalAlignment: Alignment.Horizontal) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // The bar height is the larger of the two sp values converted to dp with the current
        // density and font scale.
        val textSize = with(LocalDensity.current) {
            maxOf(width.toDp(), height.toDp())
        }

        // Padding is applied after height, so the 5dp inset comes out of the bar. The visible
        // first bar is textSize minus 5dp tall and 80% of the width.
        Box(
            Modifier
                .fillMaxWidth(0.8f)
                .height(textSize)
                .padding(top = 5.dp)
                .background(gradient, CircleShape)
                .clip(CircleShape)
        )

        // The second bar is half the width with a 3dp top inset, giving two lines of unequal
        // length like a wrapped title.
        Box(
            Modifier
                .fillMaxWidth(0.5f)
                .height(textSize)
                .padding(top = 3.dp)
                .background(gradient, CircleShape)
        )
    }
}

@Composable
private fun Title(modifier: Modifier = Modifier, text: String, alignment: TextAlign, style: TextStyle) {
    // maxLines and minLines are both 2, so every title reserves two lines and tiles with short
    // titles keep the same height. Longer titles end in an ellipsis, and semantics are cleared
    // because the image's content description already carries the title.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            color = if (LocalInspectionMode.current) {
                // Previews use the Material onSurface color in place of the theme title color.
                MaterialTheme.colorScheme.onSurface
            } else {
                style.color
            },
            style = style,
            modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics { },
            textAlign = alignment,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )
    }
}

/**
 * Fills a circle with the chip's unread or read background color, chosen by the same isUnread
 * value that picks the chip's text color.
 */
private fun Modifier.liveChipBackground(theme: UiTheme.Theme, isUnread: Boolean): Modifier = composed {
    val liveChipTheme = theme.storyTiles.circular.liveChipData
    background(
        color = Color(
            if (isUnread) liveChipTheme.unreadBackgroundColor else liveChipTheme.readBackgroundColor
        ),
        shape = CircleShape
    )
}

/**
 * When a gradient is present, its start and end colors form a linear-gradient ring and
 * background.color is ignored; otherwise the ring is drawn in the solid color.
 */
private fun Modifier.borderCircleBackground(borderWidth: Dp, background: RoundTileBackground): Modifier = this.composed {
    if (background.gradient != null) {
        // Apply gradient with border
        border(
            width = borderWidth,
            brush = Brush.linearGradient(listOf(Color(background.gradient.startColor), Color(background.gradient.endColor))),
            shape = CircleShape
        )
    } else {
        // Apply solid color border
        border(
            width = borderWidth,
            color = background.color,
            shape = CircleShape
        )
    }
}
