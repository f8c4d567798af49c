package com.ralnoro.mkt.mobile.sdk;

import com.ralnoro.mkt.mobile.sdk.domain.SessionData;

/**
 * State the SDK shares between its parts: the tag server session.
 */
public class InternalSingleton {

    private static final InternalSingleton instance = new InternalSingleton();

    private final SessionData sessionData = new SessionData();

    public static InternalSingleton get() {
        return instance;
    }

    public SessionData getSessionData() {
        return sessionData;
    }
}
