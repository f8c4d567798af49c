/*
 * Draws the "LIVE" badge for a rectangular story tile, using the theme's live chip settings. When
 * text is allowed and the theme has an image for the current read state, that image is shown.
 * Otherwise a pill-shaped box is drawn around semibold "LIVE" text. That box is filled with a
 * gradient when the chip is unread and a gradient is configured, and with a solid color in all
 * other cases. The gradient path keeps the chip's measured pixel size in remembered state. A
 * layout callback updates that size, and the change recomputes the gradient's start and end
 * points.
 */
package com.torsano.ui.compose.components.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.support.drawableSource
import com.torsano.support.gradientOffset
import com.torsano.ui.compose.getFontFamily

@Composable
internal fun LiveChip(
    modifier: Modifier = Modifier,
    theme: UiTheme.Theme,
    unread: Boolean,
    textOnly: Boolean
) {
    val liveChipTheme =
        theme.storyTiles.rectangular.liveChipData

    val unreadImage =
        liveChipTheme.unreadImage

    val readImage =
        liveChipTheme.readImage

    // The branches are checked in order, so an image is used only when it matches the current read
    // state. For example, unread=true with no unreadImage falls through to the text box even when
    // a readImage exists, and textOnly=true always reaches the text box.
    when {
        // ContentScale.None draws the image without scaling, so the caller's modifier and the
        // image itself set the visible size.
        unread && unreadImage != null && !textOnly ->
            AsyncImage(
                model = unreadImage.drawableSource(),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.None
            )

        !unread && readImage != null && !textOnly ->
            AsyncImage(
                model = readImage.drawableSource(),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.None
            )

        else -> {
            // wrapContentSize shrinks the box to the padded text, so the background and its
            // circular ends hug the label.
            Box(
                modifier =
                    modifier
                        .wrapContentSize(Alignment.Center)
                        .composed {
                            val density = LocalDensity.current
                            val unreadBackgroundGradient =
                                liveChipTheme.unreadBackgroundGradient
                            // A configured gradient is used only in the unread state, and a read
                            // chip always gets the solid readBackgroundColor.
                            if (unreadBackgroundGradient != null && unread) {
                                require(unreadBackgroundGradient != null)
                                // Default size until the chip has been laid out and measured
                                val size =
                                    remember { mutableStateOf(with(density) { IntSize(33.dp.toPx().toInt(), 16.dp.toPx().toInt()) }) }
                                // After layout this writes the real pixel size into the state,
                                // which triggers recomposition with correct gradient endpoints.
                                // Before that, the fallback size is used, for example 66x32 px at
                                // density 2.
                                then(onGloballyPositioned { size.value = it.size })
                                    .then(
                                        background(
                                            brush = Brush.linearGradient(
                                                listOf(
                                                    Color(unreadBackgroundGradient.startColor),
                                                    Color(unreadBackgroundGradient.endColor)
                                                ),
                                                start =
                                                    gradientOffset(
                                                        unreadBackgroundGradient.startPosition, size.value
                                                    ),
                                                end =
                                                    gradientOffset(
                                                        unreadBackgroundGradient.endPosition, size.value
                                                    )
                                            ), shape = CircleShape
                                        )
                                    )
                            } else {
                                // CircleShape on a wider-than-tall box gives fully rounded ends,
                                // which makes a pill.
                                then(
                                    background(
                                        color =
                                            Color(if (unread) liveChipTheme.unreadBackgroundColor else liveChipTheme.readBackgroundColor),
                                        shape = CircleShape
                                    )
                                )
                            }
                        },
                contentAlignment = Alignment.Center
            ) {
                // The text color follows the read state, while the font size comes from the shared
                // storyTiles.chip setting rather than from the live chip data.
                val barTitleTextStyle =
                    TextStyle(
                        color =
                            Color(
                                if (unread) liveChipTheme.unreadTextColor else liveChipTheme.readTextColor
                            ),
                        fontSize = theme.storyTiles.chip.textSize.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily =
                            theme.font.getFontFamily(ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.SEMI_BOLD)
                    )

                // The label is fixed text, and its padding sets the chip's size around the text.
                Text(
                    text = "LIVE",
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.5.dp),
                    style = barTitleTextStyle,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
