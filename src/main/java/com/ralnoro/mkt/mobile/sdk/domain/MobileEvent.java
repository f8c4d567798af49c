/*
 * Holds one event's type, properties, device, application and locale, all fixed at construction;
 * only the session id can change afterwards.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.Map;

/**
 * One event as the tag server receives it.
 */
public class MobileEvent {

    private final String type;
    private final Map<String, String> properties;
    private final String deviceId;
    private final String applicationId;
    private final String locale;
    /**
     * Taken once when the event is constructed, in milliseconds since the epoch.
     */
    private final long timestamp = System.currentTimeMillis();
    /**
     * Starts null until setSessionId is called.
     */
    private String sessionId;

    public MobileEvent(String type, Map<String, String> properties, String deviceId, String applicationId, String locale) {
        this.type = type;
        this.properties = properties;
        this.deviceId = deviceId;
        this.applicationId = applicationId;
        this.locale = locale;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
