package com.belravel.nba.mobile.onboarding;

import android.app.Activity;

/** Checks, for the legacy onboarding pages, the settings they ask for on the screen that opened them. */
public class DefaultOnboardingSettingsChecker {
    private final Activity activity;

    public DefaultOnboardingSettingsChecker(Activity activity) {
        this.activity = activity;
    }
}
