package com.belravel.nba.mobile.geofence;

import android.content.Context;

/** The app's venue geofences; init says whether the app uses them. */
public final class GeofenceManager {
    private static boolean enabled;

    private GeofenceManager() {
    }

    public static void init(Context context, boolean enable) {
        enabled = enable;
    }
}
