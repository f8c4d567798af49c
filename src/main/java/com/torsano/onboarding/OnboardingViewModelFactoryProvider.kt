/*
 * Each call returns a new OnboardingViewModelFactory built from the activity's viewModelFactory
 * and its themeLazy value.
 */
package com.torsano.onboarding

import com.torsano.ui.onboarding.OnboardingActivity

internal class OnboardingViewModelFactoryProvider(
    private val activity: OnboardingActivity,
) : () -> Any {
    override fun invoke(): Any {
        return OnboardingViewModelFactory(activity.viewModelFactory, activity.themeLazy.value)
    }
}
