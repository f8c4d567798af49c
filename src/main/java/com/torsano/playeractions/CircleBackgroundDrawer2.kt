/*
 * Draws a filled circle, centred, whose diameter equals the draw area's longer side.
 */
package com.torsano.playeractions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal val CircleBackgroundDrawer: DrawScope.() -> Unit = {
    drawCircle(color = Color(0xB21A1A1A), radius = size.maxDimension / 2)
}
