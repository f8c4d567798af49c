package com.belravel.common.android.onboarding;

import android.app.Application;

import com.belravel.nba.mobile.onboarding.DefaultOnboardingPageActionFactory;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingSettingsChecker;

/**
 * The framework's own onboarding (OnboardingActivity), for apps that don't provide theirs: whether it is on, the
 * config host it reads its pages from, the checker of the settings its pages ask for and the factory of their
 * actions.
 */
public final class LegacyOnboardingConfig {
    private static boolean enabled;
    private static String baseUrl;
    private static DefaultOnboardingSettingsChecker settingsChecker;
    private static DefaultOnboardingPageActionFactory pageActionFactory;

    private LegacyOnboardingConfig() {
    }

    public static void init(Application application, boolean onboardingEnabled, String configBaseUrl,
                            DefaultOnboardingSettingsChecker checker, DefaultOnboardingPageActionFactory factory) {
        enabled = onboardingEnabled;
        baseUrl = configBaseUrl;
        settingsChecker = checker;
        pageActionFactory = factory;
    }
}
