package com.torsano.ui.compose.components.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.loading.gradientOffset

/**
 * Custom modifier implementation to load backgrounds for different states of live chip.
 * Live chip is capable of having gradients.
 * In order to render gradient it needs width & height of parent composable.
 * Hence we have created a custom modifier to calculate it based on state.
 */
private class LiveChipBackground(private val theme: UiTheme.Theme, private val unread: Boolean) {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        val liveChipView = theme.tiles.circularTile.liveChip
        val isUnread = unread
        val gradient = liveChipView.unreadBackgroundGradient
        // The gradient applies only to unread chips. Read chips always use readBackgroundColor,
        // even when a gradient is configured.
        return if (gradient != null && isUnread) {
            require(gradient != null)
            // Calculate live chip size
            val parentSize = remember { mutableStateOf(IntSize.Zero) }
            // Zero until the first layout pass. The callback's write to parentSize then triggers
            // recomposition, so the offsets use the chip's real size.
            val sizeCallback = remember(parentSize) { LiveChipSizeCallback(parentSize) }
            this
                .onGloballyPositioned(sizeCallback)
                .then(
                    Modifier.background(
                        brush = Brush.linearGradient(
                            listOf(
                                Color(gradient.startColor),
                                Color(gradient.endColor)
                            ),
                            start = gradientOffset(point = gradient.startPosition, parentSize = parentSize.value),
                            end = gradientOffset(point = gradient.endPosition, parentSize = parentSize.value)
                        ),
                        shape = CircleShape
                    )
                )
        } else {
            // Unread chips without a configured gradient fall back to the solid
            // unreadBackgroundColor.
            val color =
                if (isUnread) liveChipView.unreadBackgroundColor
                else liveChipView.readBackgroundColor
            // A solid fill needs no measured size, so no position callback is attached here.
            this.then(Modifier.background(color = Color(color), shape = CircleShape))
        }
    }
}
