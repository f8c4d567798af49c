/*
 * Draws the player's live indicator from theme.player.liveChip. If the theme supplies an image, it
 * is shown unscaled, with the bundled ic_live_indicator drawable used instead during Compose
 * inspection mode. Otherwise a centred "LIVE" label sits on a circle-shaped background that is
 * either a linear gradient or a single colour. For the gradient, the chip's laid-out size is kept
 * in remembered state and passed to gradientOffset, so the start and end points follow the real
 * size after the first layout pass.
 */
package com.torsano.chips

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.torsano.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.support.drawableSource
import com.torsano.support.gradientOffset
import com.torsano.ui.compose.getFontFamily

/**
 * The caller's modifier goes to whichever element is drawn, either the image or the text box.
 */
@Composable
internal fun PlayerLiveChip(
    modifier: Modifier = Modifier,
    theme: UiTheme.Theme,
) = run {
    val liveChip = theme.player.liveChip
    if (liveChip.image != null) {
        // LocalInspectionMode is true in previews, where a local resource is drawn instead of
        // loading the theme image through Coil.
        if (LocalInspectionMode.current) {
            Image(
                painter = painterResource(
                    id = R.drawable.ic_live_indicator,
                ),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.None,
            )
        } else {
            // drawableSource() supplies the Coil model, and ContentScale.None keeps the image at
            // its intrinsic size.
            AsyncImage(
                model = liveChip.image.drawableSource(),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.None,
            )
        }
    } else {
        // Applied only when backgroundGradient is non-null; otherwise the require would throw
        // IllegalArgumentException, so the null check in the Box chain must stay paired with it.
        val backgroundGradientModifier: Modifier.() -> Modifier = {
            val gradient = liveChip.backgroundGradient
            require(gradient != null)
            composed {
                val density = LocalDensity.current
                // Starts at 33 by 16 dp converted to whole pixels, so the first frame already has
                // usable offsets; at density 2.0 that is 66 by 32 px. With no remember keys, the
                // value survives recomposition and is replaced only by layout.
                val size = remember {
                    mutableStateOf(
                        IntSize(
                            with(density) { 33.dp.toPx() }.toInt(),
                            with(density) { 16.dp.toPx() }.toInt()
                        )
                    )
                }
                // Writing the measured size into state that is read here makes this block
                // recompose, which rebuilds the brush with offsets for the actual size.
                then(
                    onGloballyPositioned {
                        size.value = it.size
                    }
                ).then(
                    background(
                        brush = Brush.linearGradient(
                            colors = listOf(Color(gradient.startColor), Color(gradient.endColor)),
                            start = gradientOffset(gradient.startPosition, size.value),
                            end = gradientOffset(gradient.endPosition, size.value),
                        ),
                        shape = CircleShape,
                    )
                )
            }
        }

        // Used only without a gradient; CircleShape on a box wider than it is tall gives rounded
        // pill ends.
        val backgroundColorModifier: Modifier.() -> Modifier = {
            background(
                color = Color(liveChip.backgroundColor),
                shape = CircleShape
            )
        }

        // wrapContentSize lets the box size itself to the padded text and centres it within any
        // larger bounds from modifier.
        Box(
            // The gradient background wins over the plain background colour
            modifier = modifier.wrapContentSize(Alignment.Center)
                .let { if (liveChip.backgroundGradient != null) it.backgroundGradientModifier() else it }
                .let { if (liveChip.backgroundGradient == null) it.backgroundColorModifier() else it },
            contentAlignment = Alignment.Center,
        ) {
            // Text size comes from theme.storyTiles.chip, not from liveChip.
            Text(
                text = "LIVE",
                modifier = Modifier.padding(start = 5.5.dp, top = 0.5.dp, end = 5.5.dp, bottom = 1.dp),
                textAlign = TextAlign.Center,
                style = (
                    TextStyle(
                        color = Color(liveChip.textColor),
                        fontSize = theme.storyTiles.chip.textSize.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = theme.font.getFontFamily(
                            ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.BOLD
                        ),
                    )
                ),
            )
        }
    }
}
