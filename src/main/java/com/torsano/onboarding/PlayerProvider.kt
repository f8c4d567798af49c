/*
 * Returns getStateCache() from the activity's lazyNavigator value, which must be a
 * StorytellerComponent or the cast throws ClassCastException.
 */
package com.torsano.onboarding

import com.torsano.context.ThemeResolver
import com.torsano.di2.StorytellerComponent
import com.torsano.ui.onboarding.OnboardingActivity

internal class PlayerProvider(
    private val activity: OnboardingActivity,
) : () -> ThemeResolver {
    override fun invoke(): ThemeResolver {
        return (activity.lazyNavigator.value as StorytellerComponent).getStateCache()
    }
}
