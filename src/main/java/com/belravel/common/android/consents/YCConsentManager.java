package com.belravel.common.android.consents;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored consent choices. Analytics consent is granted until the user withdraws it (the consent
 * screen stores false under FIREBASE_ANALYTICS and posts YCConsentUpdate).
 */
public class YCConsentManager {
    public static final String PREFERENCES = "YCConsentManager";
    public static final String FIREBASE_ANALYTICS = "firebase_analytics";

    private final SharedPreferences preferences;

    private YCConsentManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static YCConsentManager getInstance(Context context) {
        return new YCConsentManager(context);
    }

    public boolean getFirebaseAnalyticsConsentStatus() {
        return preferences.getBoolean(FIREBASE_ANALYTICS, true);
    }
}
