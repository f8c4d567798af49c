/*
 * Opens a story player from a deep link or from a story id. Both open paths set the session's
 * opened reason to DEEPLINK, apply the resolved theme with the AUTO list style, clear the
 * categories and then try startStory. Only when that returns false do they call reloadStories,
 * passing a callback object that holds the activity and onError. The view model, session and
 * defaults are created lazily by provider objects, and init forces the view model, so constructing
 * the launcher builds it.
 */
package com.torsano.ads

import android.app.Activity
import com.torsano.Storyteller
import com.torsano.analytics3.StoryEventTracker
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder

class StorytellerLauncher {
    val defaultsLazy: Lazy<Any>
    val viewModelLazy: Lazy<Any>
    val sessionLazy: Lazy<Any>

    init {
        defaultsLazy = lazy(ScopeProviderLambda)
        viewModelLazy = lazy(ComponentProvider(this))
        sessionLazy = lazy(PlayerProvider(this))
        
        // Reading the lazy here creates the view model during construction and marks its callbacks
        // attached before any open call.
        getViewModel().markCallbacksAttached()
    }

    fun getViewModel(): StorytellerDataSource {
        return viewModelLazy.value as StorytellerDataSource
    }

    /**
     * Precedence: the view model's theme, then Storyteller.theme, then a new LIGHT_AND_DARK theme
     * named default.
     */
    fun resolveTheme(): UiTheme {
        val viewModelTheme = this.getViewModel().themeHolder.theme
        if (viewModelTheme != null) return viewModelTheme
        val builderTheme = Storyteller.theme
        if (builderTheme != null) return builderTheme
        val defaultType = ThemeType.LIGHT_AND_DARK
        val builder = UiThemeBuilder()
        builder.name = "default"
        return builder.build(defaultType)
    }

    fun openDeepLink(context: Activity, deepLink: String?, onError: (Error) -> Unit) {
        val session = sessionLazy.value as StoryEventTracker
        session.lastOpenedReason = OpenedReason.DEEPLINK
        
        val theme = resolveTheme()
        val autoStyle = StorytellerListViewStyle.AUTO
        val displayOpts = getViewModel().themeHolder
        // Because resolveTheme checks themeHolder.theme first, later opens reuse the theme written
        // here even if Storyteller.theme changes.
        displayOpts.theme = theme
        displayOpts.style = autoStyle
        
        val viewModel = getViewModel()
        viewModel.setCategories(emptyList())
        
        // A true result from startStory ends the call; otherwise stories are reloaded with a
        // callback holding the activity, deep link and onError.
        if (viewModel.startStory(
                context,
                EmptySearchScope,
                null,
                deepLink,
                false,
                false,
                PlaybackMode.SINGLE,
                false,
                IgnoreErrorCallback
            )
        ) {
            return
        }
        
        viewModel.reloadStories(
            null,
            deepLink,
            null,
            false,
            PlaybackWithDefaultLambda(viewModel, context, deepLink, onError)
        )
    }

    fun openStoryById(context: Activity, storyId: String?, onError: (Error) -> Unit) {
        val session = sessionLazy.value as StoryEventTracker
        session.lastOpenedReason = OpenedReason.DEEPLINK
        
        val theme = resolveTheme()
        val autoStyle = StorytellerListViewStyle.AUTO
        val displayOpts = getViewModel().themeHolder
        displayOpts.theme = theme
        displayOpts.style = autoStyle
        
        val viewModel = getViewModel()
        viewModel.setCategories(emptyList())
        
        // Unlike openDeepLink, the story id fills the third argument, the deep link is null and
        // the sixth flag is true.
        if (viewModel.startStory(
                context,
                EmptySearchScope,
                storyId,
                null,
                false,
                true,
                PlaybackMode.SINGLE,
                false,
                IgnoreErrorCallback
            )
        ) {
            return
        }
        
        viewModel.reloadStories(
            storyId,
            null,
            null,
            false,
            ActivityPlaybackStarter(viewModel, context, storyId, onError)
        )
    }
}
