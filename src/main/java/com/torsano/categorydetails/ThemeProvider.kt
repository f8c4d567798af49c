/*
 * Builds the UI theme for the category details fragment. It looks up the existing component
 * container for the fragment's scope through the global SDK component, reads its state cache's
 * current theme, and sets grid column counts on both theme variants.
 */
package com.torsano.categorydetails

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.support.ViewUtils
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment.Companion.withGridColumns

internal class ThemeProvider(private val fragment: CategoryDetailsFragment) : () -> UiTheme {
    override fun invoke(): UiTheme {
        val scopeId = fragment.scopeId.value
        val analyticsHelper = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper
        val existingContainerOf = analyticsHelper.existingContainerOf(scopeId)
        
        // The cast throws if the container found is not a StorytellerComponent.
        val stateCache = (existingContainerOf as StorytellerComponent).getStateCache()
        val baseTheme = stateCache.currentTheme()
        
        // For example, a tablet gets 4 columns and a phone gets 2, applied to the light and dark
        // variants alike.
        val gridCount = if (ViewUtils.isTabletFragment(fragment)) 4 else 2
        
        val lightTheme = baseTheme.light.withGridColumns(gridCount)
        val darkTheme = baseTheme.dark.withGridColumns(gridCount)
        
        // Final override of the grid column count in the theme for the Category Details screen
        return baseTheme.copy(light = lightTheme, dark = darkTheme)
    }
}
