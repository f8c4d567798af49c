package com.torsano.domain.entities.theme.builders

import android.graphics.Color
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

/**
 * DSL entry point for building a [UiTheme]: applies [block] to a new [UiThemeBuilder]
 * and builds the result for the given [themeType].
 */
fun buildTheme(
    themeType: ThemeType = ThemeType.LIGHT_AND_DARK,
    block: UiThemeBuilder.() -> Unit = {}
): UiTheme {
    val builder = UiThemeBuilder()
    builder.block()
    return builder.build(themeType)
}

/**
 * Scales the current alpha instead of replacing it. For example, alpha 255 at ratio 0.5 gives 128
 * (127.5 rounded). Results above 255 are capped.
 */
fun Int.withAlpha(ratio: Double): Int {
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)

    // Calculate the new Alpha Value (at most 255)
    val newAlpha = (Color.alpha(this) * ratio).roundToInt().coerceAtMost(255)
    return Color.argb(newAlpha, red, green, blue)
}

fun ofHexCode(colorCode: String): Int = Color.parseColor(colorCode)
