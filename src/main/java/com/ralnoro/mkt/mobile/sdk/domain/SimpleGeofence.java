package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * One geofence region.
 */
public class SimpleGeofence {
}
