package com.torsano.ui.compose.components.tiles

import androidx.compose.ui.graphics.Color
import com.torsano.domain.entities.theme.builders.UiTheme

/**
 * Represents the background of a round tile.
 *
 * @property color The color of the background.
 * @property gradient The gradient of the background.
 */
internal data class RoundTileBackground(
    val color: Color,
    val gradient: UiTheme.Theme.Gradient? = null
)
