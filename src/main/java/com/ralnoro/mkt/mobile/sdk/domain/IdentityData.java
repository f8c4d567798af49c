package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * An identity bound to the device: its type (e.g. "login_id") and value.
 */
public class IdentityData {

    private final String type;
    private final String value;

    public IdentityData(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
