/*
 * Maps one of nine named gradient anchor positions to a pixel offset inside a box of the given
 * size, using 0, half or full width for x and 0, half or full height for y.
 */
package com.torsano.support

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.torsano.domain.entities.theme.builders.UiTheme

internal fun gradientOffset(
    position: UiTheme.Theme.Gradient.GradientPosition,
    size: IntSize
): Offset {
    return when(position) {
        UiTheme.Theme.Gradient.GradientPosition.TopLeft -> Offset(0f, 0f)
        // Halves use float division, so odd sizes give fractional offsets: width 101 yields x
        // 50.5.
        UiTheme.Theme.Gradient.GradientPosition.TopCenter -> Offset(size.width.toFloat() / 2, 0f)
        UiTheme.Theme.Gradient.GradientPosition.TopRight -> Offset(size.width.toFloat(), 0f)
        UiTheme.Theme.Gradient.GradientPosition.CenterLeft -> Offset(0f, size.height.toFloat() / 2)
        UiTheme.Theme.Gradient.GradientPosition.CenterCenter -> Offset(size.width.toFloat() / 2, size.height.toFloat() / 2)
        UiTheme.Theme.Gradient.GradientPosition.CenterRight -> Offset(size.width.toFloat(), size.height.toFloat() / 2)
        UiTheme.Theme.Gradient.GradientPosition.BottomLeft -> Offset(0f, size.height.toFloat())
        UiTheme.Theme.Gradient.GradientPosition.BottomCenter -> Offset(size.width.toFloat() / 2, size.height.toFloat())
        // Opposite corner to TopLeft; for a 200 by 100 size this is Offset(200, 100).
        UiTheme.Theme.Gradient.GradientPosition.BottomRight -> Offset(size.width.toFloat(), size.height.toFloat())
    }
}
