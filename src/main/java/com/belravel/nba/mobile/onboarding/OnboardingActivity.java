package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** The framework's own onboarding pages, for apps that don't supply theirs. */
public class OnboardingActivity extends YinzMenuActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }
}
