/*
 * Static VR initialize entry point that takes an app and device id and does nothing.
 */
package com.belravel.nba.mobile.application;

public class YinzVRInitializer {

    public static void initialize(String appId, String deviceId) {
    }
}
