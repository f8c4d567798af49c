/*
 * Helpers that read the theme for the search UI: text casing from the search input theme, colour
 * Ints picked by the theme's dark-mode flag, and a Compose font family built from a theme font.
 * The colour helpers resolve resource IDs through ResourcesCompat without a Resources.Theme, so
 * any Context with resources will do.
 */
package com.torsano.ui.compose.search

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.res.ResourcesCompat

import com.torsano.R
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.getFont

internal fun String.applyTitleCaseFromTheme(theme: UiTheme.Theme): String {
    val textCase = theme.search.searchTextInput.textCase
    // Kotlin's uppercase and lowercase use the invariant locale, so the result doesn't change with
    // the device language; any other text case returns the string unchanged.
    return when (textCase) {
        TextCaseTheme.UPPER -> this.uppercase()
        TextCaseTheme.LOWER -> this.lowercase()
        else ->this
    }

}

internal fun UiTheme.Theme.getSearchBackgroundColor(context: Context): Int {
    val backgroundColorResId = if (this.isDarkMode)
        R.color.storyteller_search_background_dark
    else
        R.color.storyteller_search_background_light

    // Passing a null theme resolves the colour without theme attributes.
    return ResourcesCompat.getColor(
        context.resources,
        backgroundColorResId,
        null
    )
}

internal fun UiTheme.Theme.getSearchIconColor(context: Context): Int {
    val colorResId = if (this.isDarkMode) R.color.storyteller_search_icon_dark else R.color.storyteller_search_icon_light
    return ResourcesCompat.getColor(context.resources, colorResId, null)
}
/**
 * Resolves the same dark and light colour pair as getSearchIconColor.
 */
internal fun UiTheme.Theme.getBackIconTint(context: Context): Int {
    val colorResId = if (this.isDarkMode) R.color.storyteller_search_icon_dark else R.color.storyteller_search_icon_light
    return ResourcesCompat.getColor(context.resources, colorResId, null)
}

/**
 * Reads palette values straight from the theme, so no Context is needed.
 */
internal fun UiTheme.Theme.getBackgroundColor(): Int {
    return if (isDarkMode) colors.black.primary else colors.white.primary
}

@Composable
fun getComposeFontFamily(font: StorytellerFont?, weight: StorytellerFontWeight = StorytellerFontWeight.REGULAR): FontFamily? {
    val context = LocalContext.current
    // Yields null when getFont gives no typeface.
    val typeface = font.getFont(context, weight)
    return typeface?.let { FontFamily(it) }
}
