package com.belravel.nba.mobile.media;

import android.app.Activity;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Joins the app's integrations (their link resolvers, onboarding config) once the first screen exists. The app
 * supplies its own as IntegrationInitializer in its Application's package; without one this base runs.
 */
public class NBAIntegrationInitializer {
    private static YCUrlResolver initializedFor;

    /** Runs the app's initializer once for the app's resolver (that is, once per start of the app). */
    public static synchronized void initOnce(Activity activity) {
        if (initializedFor == YCUrlResolver.get()) {
            return;
        }
        initializedFor = YCUrlResolver.get();
        NBAIntegrationInitializer initializer;
        try {
            String name = activity.getApplication().getClass().getPackage().getName() + ".IntegrationInitializer";
            initializer = (NBAIntegrationInitializer) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            initializer = new NBAIntegrationInitializer();
        }
        initializer.init(activity);
    }

    public void init(Activity activity) {
    }
}
