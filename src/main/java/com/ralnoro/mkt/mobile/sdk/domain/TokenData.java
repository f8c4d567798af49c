package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * A device's push token, registered with the tag server.
 */
public class TokenData {

    private String deviceId;
    private String token;
    private String appId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
