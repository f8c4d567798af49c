/*
 * Draws the unread badge for a rectangular story tile. If the theme's unread indicator has an
 * image, that image is shown. Otherwise the badge is a pill-shaped box holding semibold "NEW"
 * text, with its background, text color and text size all taken from the indicator data.
 */
package com.torsano.ui.compose.components.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.support.drawableSource
import com.torsano.ui.compose.getFontFamily

@Composable
internal fun UnreadChip(modifier: Modifier = Modifier, theme: UiTheme.Theme) {
    val unreadIndicator = theme.storyTiles.rectangular.unreadIndicatorData
    val image = unreadIndicator.image

    // A configured image always takes precedence over the text badge. This branch also gives a
    // content description for accessibility.
    if (image != null) {
        AsyncImage(
            model = image.drawableSource(),
            contentDescription = "Story is Unread",
            modifier = modifier,
            contentScale = ContentScale.None
        )
    } else {
        // A 100.dp corner radius is larger than half the height of this small box. Compose limits
        // the radius to half the shorter side, so the ends come out fully rounded.
        Box(
            modifier =
                modifier
                    .wrapContentSize(Alignment.Center)
                    .background(
                        color = Color(unreadIndicator.backgroundColor),
                        shape = RoundedCornerShape(100.dp)
                    ),
            contentAlignment = Alignment.TopStart
        ) {
            // Unlike the live chip, the text size here comes from the indicator's own textSize
            // rather than the shared chip setting.
            val barTitleTextStyle =
                TextStyle(
                    color = Color(unreadIndicator.textColor),
                    fontSize = unreadIndicator.textSize.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily =
                        theme.font.getFontFamily(ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.SEMI_BOLD)
                )

            Text(
                text = "NEW",
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.5.dp),
                style = barTitleTextStyle,
                textAlign = TextAlign.Center
            )
        }
    }
}
