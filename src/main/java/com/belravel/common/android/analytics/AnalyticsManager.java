/*
 * getAdvertisingId reads the id from the AnalyticsManager preferences. On first use it makes a
 * random UUID and saves it, so later calls return the same one.
 */
package com.belravel.common.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.application.BaseApplication;

import java.util.UUID;

/** Analytics identifiers: the install's advertising id, made once and kept. */
public final class AnalyticsManager {
    private AnalyticsManager() {
    }

    public static String getAdvertisingId() {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("AnalyticsManager", Context.MODE_PRIVATE);
        String id = preferences.getString("advertising_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply saves in the background; the new id is returned at once.
            preferences.edit().putString("advertising_id", id).apply();
        }
        return id;
    }
}
