/*
 * Resolves the active UI theme for the Context given at construction. It tries this instance's
 * theme first, then the global Storyteller theme, then a new light-and-dark theme named default.
 */
package com.torsano.context

import android.content.Context
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder

class ContextThemeResolver(private val context: Context) {
  var theme: UiTheme? = Storyteller.theme
  val style: StorytellerListViewStyle = StorytellerListViewStyle.AUTO
  fun resolveTheme(): UiTheme.Theme {
    // style is a val fixed to AUTO. The fallback theme is rebuilt on each call that reaches it.
    return (this@ContextThemeResolver.theme ?: Storyteller.theme ?: UiThemeBuilder()
      .apply { name = "default" }.build(ThemeType.LIGHT_AND_DARK)).activeTheme(
        context,
        style
    )
  }
}
