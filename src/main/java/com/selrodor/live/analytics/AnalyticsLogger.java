/*
 * Declares the analytics contract: logging events, errors and JSON parse failures, recording
 * key-value breadcrumbs, and registering or unregistering receivers of those reports.
 */
package com.selrodor.live.analytics;

public interface AnalyticsLogger {
    void logEvent(CUEAnalyticsEvent event);

    void logError(String message);

    void logError(String message, Throwable cause);

    void setBreadcrumb(String key, String value);

    <T extends CUEAnalyticsReceiver> void register(T receiver);

    <T extends CUEAnalyticsReceiver> void unregister(T receiver);

    void logJsonParseException(String message, Throwable cause);
}
