package com.torsano.ui.onboarding

/**
 * The onboarding screen as tablets open it; the layout's window size comes from the tablet
 * resources (storyteller_isTablet), so the behaviour is the phone screen's.
 */
internal class OnboardingActivityTablet : OnboardingActivity()
