/*
 * Creates a new OnboardingObserver bound to the activity on every invocation.
 */
package com.torsano.onboarding

import com.torsano.ui.onboarding.OnboardingActivity

internal class ViewModelFactoryProvider(
    private val activity: OnboardingActivity,
) : () -> Any {
    override fun invoke(): Any {
        return OnboardingObserver(activity)
    }
}
