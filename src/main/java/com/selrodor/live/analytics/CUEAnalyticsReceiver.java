/*
 * Decodes the broadcasts sent by CUEAnalytics and forwards each one to one of the three abstract
 * callbacks, which subclasses implement.
 */
package com.selrodor.live.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrodor.live.utils.cue.CUELogger;

public abstract class CUEAnalyticsReceiver extends BroadcastReceiver {

    public static final String TAG = "AnalyticsReceiver";

    /**
     * Final so subclasses cannot bypass the action dispatch; Intents with no action, or with an
     * action outside the three constants, are ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        final Bundle extras = intent.getExtras();

        switch (action) {
            case CUEAnalytics.ACTION_TRACK:
                CUELogger.INSTANCE.i(TAG, "Analytics event received", null);
                final String eventName = intent.getStringExtra(CUEAnalytics.EXTRA_EVENT_NAME);
                // Copying the extras and removing the name leaves only the caller's parameters;
                // for example, event trivia with stars=5 arrives as logEvent("trivia", {stars=5}).
                final Bundle params = new Bundle(extras);
                params.remove(CUEAnalytics.EXTRA_EVENT_NAME);
                logEvent(eventName, params);
                break;
            case CUEAnalytics.ACTION_ERROR:
                final String errorMessage =  intent.getStringExtra(CUEAnalytics.EXTRA_ERROR_MESSAGE);
                CUELogger.INSTANCE.i(TAG, "Error received: " + errorMessage, null);
                final Throwable throwable = (Throwable) intent.getSerializableExtra(CUEAnalytics.EXTRA_ERROR_THROWABLE);
                logError(errorMessage, throwable);
                break;
            case CUEAnalytics.ACTION_BREADCRUMB:
                if (extras == null) {
                    return;
                }
                // Every extra becomes a breadcrumb; getString gives null for an extra that is not
                // a String.
                for (String key : extras.keySet()) {
                    setBreadcrumb(key, extras.getString(key));
                }
                break;
        }
    }

    public abstract void setBreadcrumb(String key, String value);

    public abstract void logEvent(String eventName, Bundle params);

    public abstract void logError(String errorMessage, Throwable throwable);
}
