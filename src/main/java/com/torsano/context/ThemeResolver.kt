/*
 * Resolves the active UI theme for a Context passed on each call. Both theme and style can be
 * changed between calls.
 */
package com.torsano.context

import android.content.Context
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder

class ThemeResolver {
  /**
   * Storyteller.theme is copied once at construction, so a later global change only applies after
   * theme is set to null.
   */
  var theme: UiTheme? = Storyteller.theme
  var style: StorytellerListViewStyle = StorytellerListViewStyle.AUTO

  fun resolveTheme(ctx: Context): UiTheme.Theme {
    return currentTheme().activeTheme(
      ctx,
      style,
    )
  }

  /**
   * Fallback order is this instance's theme, then the global theme, then a new default
   * light-and-dark theme.
   */
  fun currentTheme() =
    theme
      ?: Storyteller.theme
      ?: UiThemeBuilder().apply { name = "default" }.build(ThemeType.LIGHT_AND_DARK)
}
