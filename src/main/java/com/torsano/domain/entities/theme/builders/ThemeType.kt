package com.torsano.domain.entities.theme.builders

/**
 * Which modes a built UiTheme serves; a single mode puts its theme in both slots.
 */
enum class ThemeType {
    LIGHT_ONLY,
    DARK_ONLY,
    LIGHT_AND_DARK,
}
