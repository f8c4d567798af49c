/*
 * ModernOnboardingManager answers true while its url is set and its version is not yet completed.
 */
package com.belravel.common.android.onboarding.interfaces;

public interface OnboardingConfig {
    boolean hasOnBoardingPagesToShow();
}
