package com.venuenext.vnwebsdk.types;

/** Stand-in for the VenueNext web SDK (not served here): how a food order reaches the fan. */
public enum ServiceType {
    PICKUP, DELIVERY
}
