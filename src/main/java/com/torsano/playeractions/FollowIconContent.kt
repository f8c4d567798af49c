package com.torsano.playeractions

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.torsano.domain.entities.theme.builders.UiTheme

/**
 * Composable content for the follow/unfollow icon.
 *
 * Renders one of two `ImageVector`s depending on the follow state:
 * - "StorytellerIcFollowFollowed" when the user is following the creator (white checkmark
 *   inside a circle).
 * - "StorytellerIcFollowDefault" when the user is not following (white plus sign inside a circle).
 *
 * Each vector is built via `ImageVector.Builder` inside a `remember` block keyed on the
 * primary theme color. The theme's primary color fills the circle and a hardcoded white
 * fills the checkmark/plus glyph.
 *
 * Entity relationships:
 * - `UiTheme.Theme` colors are applied to the icon's circular background fill color.
 * - The `isFollowed` boolean toggles between the two `ImageVector` variants.
 *
 * @param isFollowed Whether the user is currently following the creator.
 * @param uiTheme The current `UiTheme.Theme` used for the icon's background circle color.
 * @param contentDescription Accessibility label announcing the icon's current state.
 *
 * @see FollowAction
 * @see UiTheme
 */
@Composable
internal fun FollowIconContent(
    isFollowed: Boolean,
    uiTheme: UiTheme.Theme,
    contentDescription: String,
) {
    // The cache is keyed only on the primary colour. A theme change that keeps the same primary
    // reuses this vector; a new primary rebuilds it.
    val followedIcon = remember(uiTheme.colors.primary) {
        ImageVector.Builder(
            name = "StorytellerIcFollowFollowed",
            defaultWidth = 20.0.dp,
            defaultHeight = 20.0.dp,
            viewportWidth = 20.0f,
            viewportHeight = 20.0f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The path starts at the centre, then moves left by the radius to (0,10).
                    moveTo(10.0f, 10.0f)
                    moveToRelative(-10.0f, 0.0f)
                    // A single arc cannot draw a full circle because its start and end points
                    // would coincide. Two half arcs are used instead: (0,10) to (20,10) and back.
                    // Together they fill the 20x20 viewport.
                    arcToRelative(10.0f, 10.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 20.0f, 0.0f)
                    arcToRelative(10.0f, 10.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, -20.0f, 0.0f)
                }.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color(uiTheme.colors.primary)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f
            )
            // Paths paint in the order they are added, so the white glyph must come after the
            // filled circle to show on top of it.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(15.224f, 6.81f)
                    curveTo(15.605f, 7.21f, 15.59f, 7.843f, 15.19f, 8.224f)
                    lineTo(8.2f, 14.881f)
                    lineTo(4.81f, 11.653f)
                    curveTo(4.41f, 11.272f, 4.395f, 10.639f, 4.776f, 10.239f)
                    curveTo(5.157f, 9.839f, 5.79f, 9.824f, 6.19f, 10.204f)
                    lineTo(8.2f, 12.119f)
                    lineTo(13.81f, 6.776f)
                    curveTo(14.21f, 6.395f, 14.843f, 6.41f, 15.224f, 6.81f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = SolidColor(Color.White),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f
            )
        }.build()
    }
    // This uses the same key as the followed icon, so the two vectors always share one primary
    // colour.
    val defaultFollowIcon = remember(uiTheme.colors.primary) {
        ImageVector.Builder(
            name = "StorytellerIcFollowDefault",
            defaultWidth = 20.0.dp,
            defaultHeight = 20.0.dp,
            viewportWidth = 20.0f,
            viewportHeight = 20.0f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(10.0f, 10.0f)
                    moveToRelative(-10.0f, 0.0f)
                    arcToRelative(10.0f, 10.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 20.0f, 0.0f)
                    arcToRelative(10.0f, 10.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, -20.0f, 0.0f)
                }.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color(uiTheme.colors.primary)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f
            )
            // The plus bars are about 1.83 wide (9.081 to 10.91 and 9.085 to 10.915) and run from
            // 5 to 15. This centres them on (10,10) inside the circle.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(5.0f, 10.915f)
                    horizontalLineTo(9.081f)
                    verticalLineTo(15.0f)
                    horizontalLineTo(10.91f)
                    verticalLineTo(10.915f)
                    horizontalLineTo(15.0f)
                    verticalLineTo(9.085f)
                    horizontalLineTo(10.91f)
                    verticalLineTo(5.0f)
                    horizontalLineTo(9.081f)
                    verticalLineTo(9.085f)
                    horizontalLineTo(5.0f)
                    verticalLineTo(10.915f)
                    close()
                }.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color.White),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f
            )
        }.build()
    }
    // Both vectors are kept cached, so toggling isFollowed only switches between them and never
    // rebuilds either one.
    Image(
        imageVector = if (isFollowed) followedIcon else defaultFollowIcon,
        contentDescription = contentDescription
    )
}
