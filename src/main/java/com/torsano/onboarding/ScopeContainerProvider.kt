package com.torsano.onboarding

import com.torsano.ui.onboarding.OnboardingActivity

class ScopeContainerProvider(
    private val activity: OnboardingActivity,
) : () -> Any {
    override fun invoke(): Any {
        // Reading value forces both lazyDefaults and uiStateLazy to initialize.
        return activity.lazyDefaults.value.containerOf(activity.uiStateLazy.value, activity.logger)
    }
}
