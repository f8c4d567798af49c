/*
 * Draw block that fills a fixed-color circle whose radius is half the larger side, so 40x30 gives
 * radius 20.
 */
package com.torsano.playeractions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object DrawCircleBackground : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawCircle(
            color = Color(0xB21A1A1A),
            radius = scope.size.maxDimension / 2
        )
    }
}
