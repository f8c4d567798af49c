package com.swrve.sdk;

import android.app.Application;

import com.swrve.sdk.config.SwrveConfig;

/**
 * Stand-in for the Swrve SDK's entry point (Swrve is not served here): createInstance keeps the app id and
 * API key the app gives; a second instance is refused, as one SDK instance serves the app.
 */
public final class SwrveSDK {
    private static Application application;
    private static int appId;
    private static String apiKey;

    private SwrveSDK() {
    }

    public static synchronized void createInstance(Application app, int id, String key, SwrveConfig config) {
        if (application != null) {
            throw new RuntimeException("Swrve instance already created");
        }
        application = app;
        appId = id;
        apiKey = key;
    }

    public static int getAppId() {
        return appId;
    }
}
