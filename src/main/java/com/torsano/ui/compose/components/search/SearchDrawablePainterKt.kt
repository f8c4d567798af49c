@file:JvmName("SearchDrawablePainterKt")

package com.torsano.ui.compose.components.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsano.domain.entities.theme.builders.UiTheme

/**
 * Composable function to display a drawable.
 *
 * @param modifier Modifier to be applied to the drawable.
 * @param drawableId The ID of the drawable resource.
 * @param theme The UiTheme.Theme defining the visual appearance.
 * @param size The size of the drawable.
 */
@Composable
fun DrawableImage(
    modifier: Modifier = Modifier,
    @DrawableRes drawableId: Int,
    theme: UiTheme.Theme,
    size: Dp = 24.dp
) {
    val context = LocalContext.current

    // Each composition builds a new painter, which loads and rasterizes the drawable again. The
    // null description marks the image as decorative, so accessibility services skip it.
    Image(
        painter = SearchDrawablePainter(
            context = context,
            drawableId = drawableId,
            theme = theme,
            targetSize = size
        ),
        contentDescription = null,
        modifier = modifier
    )
}
