package com.torsano.pager

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * One dot of a live story's page indicator; the dot of the current page is filled red.
 */
@Composable
internal fun DrawLiveIndicator(modifier: Modifier, isActive: Boolean) {
    Canvas(modifier) {
        drawCircle(if (isActive) Color.Red else Color.White.copy(alpha = 0.5f))
    }
}
