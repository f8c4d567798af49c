package com.ralnoro.mkt.mobile.sdk.offline;

/**
 * Session timing that the tag server sets through its session cookie (milliseconds).
 */
public class OfflineEventManager {

    /** Idle time after which a session ends; the tag server's cookie replaces it. */
    public static long sessionTimeout = 30 * 60000L;

    /** Longest session; the tag server's cookie replaces it. */
    public static long sessionMax = 240 * 60000L;
}
