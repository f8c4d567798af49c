/*
 * Turns a UiTheme.Theme into concrete fonts, colours and text casing for the category screens. The
 * colour helpers branch only on isDarkMode. getBackgroundColor reads the theme's own palette,
 * while the search colours come from fixed light and dark colour resources. Fonts and casing are
 * delegated to getFont and TextStyleUtils.
 */
package com.torsano.ui.compose.categories.util

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.res.ResourcesCompat

import com.torsano.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.support.TextStyleUtils
import com.torsano.ui.compose.getFont

/**
 * The receiver is nullable. When getFont returns null for the weight (REGULAR by default), the
 * result is null so callers can keep their default family.
 */
@Composable
internal fun ThemeBuilder.StorytellerResource.StorytellerFont?.getComposeFontFamily(
    context: Context,
    weight: ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight = ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.REGULAR,
): FontFamily? =
    this.getFont(context, weight)?.let {
        FontFamily(it)
    }


/**
 * Dark mode yields the palette's primary black and light mode its primary white.
 */
internal fun UiTheme.Theme.getBackgroundColor(): Int = when {
    this.isDarkMode -> colors.black.primary
    else -> colors.white.primary
}

/**
 * A null Resources.Theme resolves the colour without theme attributes, so only isDarkMode picks the
 * resource.
 */
internal fun UiTheme.Theme.getSearchBackgroundColor(context: Context): Int =
    ResourcesCompat.getColor(
        context.resources,
        if (this.isDarkMode) R.color.storyteller_search_background_dark
        else R.color.storyteller_search_background_light,
        null
    )

internal fun UiTheme.Theme.getSearchIconColor(context: Context): Int =
    ResourcesCompat.getColor(
        context.resources,
        if (this.isDarkMode) R.color.storyteller_search_icon_dark
        else R.color.storyteller_search_icon_light,
        null
    )

/**
 * Resolves the same dark and light resources as getSearchIconColor, so the back icon matches the
 * search icon.
 */
internal fun UiTheme.Theme.getBackIconTint(context: Context): Int =
    ResourcesCompat.getColor(
        context.resources,
        if (this.isDarkMode) R.color.storyteller_search_icon_dark
        else R.color.storyteller_search_icon_light,
        null
    )

/**
 * Casing follows the theme's search text input setting.
 */
internal fun String.applyTitleCaseFromTheme(theme: UiTheme.Theme): String =
    TextStyleUtils.applyTextCase(theme.search.searchTextInput.textCase, this)
