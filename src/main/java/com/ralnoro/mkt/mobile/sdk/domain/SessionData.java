package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The tag server session that events belong to.
 */
public class SessionData {

    private volatile String currentSessionId;

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }
}
