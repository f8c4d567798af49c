package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The geofences the tag server registers for an application.
 */
public class GeofenceContainer {

    private SimpleGeofence[] regions;

    public void setRegions(SimpleGeofence[] regions) {
        this.regions = regions;
    }
}
