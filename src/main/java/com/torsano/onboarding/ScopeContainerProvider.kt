/*
 * Asks the AdsContainerRegistry in the activity's lazyDefaults for the container of its
 * uiStateLazy value, passing the activity's logger.
 */
package com.torsano.onboarding

import com.torsano.ads.AdsContainerRegistry
import com.torsano.ui.onboarding.OnboardingActivity

internal class ScopeContainerProvider(
    private val activity: OnboardingActivity,
) : () -> Any {
    override fun invoke(): Any {
        return (activity.lazyDefaults.value as AdsContainerRegistry).containerOf(activity.uiStateLazy.value, activity.logger)
    }
}
