package com.belravel.common.android.onboarding.interfaces;

/** Implemented by an Application that supplies its own onboarding configuration. */
public interface ProvideOnboardingConfig {
    OnboardingConfig provideInstance();
}
