/*
 * Draws a circular border around a composable, either in one solid color or as a two-color linear
 * gradient whose endpoints depend on the composable's measured size. In the gradient case, a
 * layout callback writes the size into remembered state, and the brush reads that state. The first
 * pass builds the brush with IntSize.Zero, and the state write after layout recomposes it with the
 * real size.
 */
package com.torsano.ui.compose.components.tiles

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsano.loading.gradientOffset

/**
 * borderWidth is a plain Float that is read as dp, so 2f gives a 2.dp stroke.
 */
private class BorderCircleBackground(
    private val background: RoundTileBackground,
    private val borderWidth: Float
) {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        return if (background.gradient != null) {
            // Remembered without keys, so the same state object survives recompositions and keeps
            // the last measured size.
            val parentSize = remember { mutableStateOf(IntSize.Zero) }
            // Keyed on that state object, which stays the same here, so one callback instance is
            // reused instead of a new one being made on each recomposition.
            val sizeCallback = remember(parentSize) { BorderCircleSizeCallback(parentSize) }
            this.onGloballyPositioned(sizeCallback)
                .then(
                    Modifier.border(
                        width = borderWidth.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(background.gradient.startColor),
                                Color(background.gradient.endColor)
                            ),
                            start = gradientOffset(
                                point = background.gradient.startPosition,
                                parentSize = parentSize.value
                            ),
                            end = gradientOffset(
                                point = background.gradient.endPosition,
                                parentSize = parentSize.value
                            )
                        ),
                        shape = CircleShape
                    )
                )
        } else {
            // A solid color needs no size, so no layout callback is attached.
            this.then(
                Modifier.border(
                    width = borderWidth.dp,
                    color = background.color,
                    shape = CircleShape
                )
            )
        }
    }
}

/** Stores the measured size of the bordered composable in [state]. */
private class BorderCircleSizeCallback(private val state: MutableState<IntSize>) : (LayoutCoordinates) -> Unit {
    /**
     * mutableStateOf compares values structurally by default, so a callback that reports an
     * unchanged size does not trigger recomposition.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        state.value = coordinates.size
    }
}
