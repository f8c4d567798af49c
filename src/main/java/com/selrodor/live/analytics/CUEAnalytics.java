/*
 * Turns analytics calls into broadcasts that CUEAnalyticsReceiver subclasses decode. Each logging
 * method writes a local log line, packs its data into an Intent with one of the three ACTION
 * constants and sends it only to this app's package, where register listens for all three actions.
 * JSON parse failures go straight to Sentry instead. The static helpers wrap a Context in a
 * throwaway instance, call the matching instance method, then clear it.
 */
package com.selrodor.live.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.selrodor.live.utils.cue.CUELogger;

import io.sentry.Sentry;

public class CUEAnalytics implements AnalyticsLogger {

    public static final String ACTION_BREADCRUMB = "com.selrodor.live.analytics.SET_BREADCRUMB";
    public static final String ACTION_TRACK = "com.selrodor.live.analytics.TRACK_EVENT";
    public static final String ACTION_ERROR = "com.selrodor.live.analytics.TRACK_ERROR";

    public static final String EXTRA_ERROR_MESSAGE = "cue:error:message";
    public static final String EXTRA_ERROR_THROWABLE = "cue:error:throwable";
    public static final String EXTRA_EVENT_NAME = "cue:analytics:name";

    public static final String TAG = "CUEAnalytics";

    /**
     * Set to null by clear, after which the broadcast, register and unregister methods cannot run
     * on this instance.
     */
    public Context context;

    public CUEAnalytics(Context context) {
        this.context = context;
    }

    @Override
    public void logEvent(CUEAnalyticsEvent event) {
        CUELogger.INSTANCE.i(TAG, "Event: " + event.getName(), null);
        Intent intent = new Intent(ACTION_TRACK);
        intent.putExtra(EXTRA_EVENT_NAME, event.getName());
        // Each parameter becomes its own String extra beside the name; a parameter keyed
        // cue:analytics:name would overwrite the event name, because it is put after it.
        for (String param : event.getParams().keySet()){
            intent.putExtra(param, event.getParams().get(param));
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void logError(String message) {
        logError(message, null);
    }

    @Override
    public void logError(String message, Throwable cause) {
        CUELogger.INSTANCE.e(TAG, message, cause);
        Intent intent = new Intent(ACTION_ERROR);
        intent.putExtra(EXTRA_ERROR_MESSAGE, message);
        // The Throwable goes in as a Serializable extra, which CUEAnalyticsReceiver casts back; a
        // null cause is stored as a null extra and arrives as null.
        intent.putExtra(EXTRA_ERROR_THROWABLE, cause);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void setBreadcrumb(String key, String value) {
        CUELogger.INSTANCE.i(TAG, "Breadcrumb: " + key+"="+value, null);
        Intent intent = new Intent(ACTION_BREADCRUMB);
        // The key itself is the extra name, so the receiver treats every extra of a breadcrumb
        // Intent as one key-value pair.
        intent.putExtra(key, value);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public <T extends CUEAnalyticsReceiver> void register(T receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TRACK);
        filter.addAction(ACTION_ERROR);
        filter.addAction(ACTION_BREADCRUMB);

        // From API 33 the receiver is registered as not exported, so it gets no broadcasts from
        // other apps; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public <T extends CUEAnalyticsReceiver> void unregister(T receiver) {
        // Android expects the same Context that registered the receiver; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }

    @Override
    public void logJsonParseException(String message, Throwable cause) {
        Sentry.captureException(new CUEJsonParseException(message, cause));
    }

    public static void logEvent(Context context, CUEAnalyticsEvent event) {
        CUEAnalytics analytics = new CUEAnalytics(context);
        analytics.logEvent(event);
        analytics.clear();
    }

    public static void logError(Context context, String message, Throwable cause) {
        CUEAnalytics analytics = new CUEAnalytics(context);
        analytics.logError(message, cause);
        analytics.clear();
    }

    public static void logError(Context context, String message) {
        CUEAnalytics analytics = new CUEAnalytics(context);
        analytics.logError(message);
        analytics.clear();
    }

    public static void setBreadcrumb(Context context, String key, String value) {
        CUEAnalytics analytics = new CUEAnalytics(context);
        analytics.setBreadcrumb(key, value);
        analytics.clear();
    }

    public static <T extends CUEAnalyticsReceiver> void register(Context context, T receiver) {
        CUEAnalytics analytics = new CUEAnalytics(context);
        analytics.register(receiver);
        // clear drops only this helper's Context reference; the registration itself stays with the
        // passed Context until unregister.
        analytics.clear();
    }

    public static <T extends CUEAnalyticsReceiver> void unregister(Context context, T receiver) {
        CUEAnalytics analytics = new CUEAnalytics(context);
        analytics.unregister(receiver);
        analytics.clear();
    }

    public final void clear() {
        this.context = null;
    }
}
