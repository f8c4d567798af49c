package com.venuenext.vnwebsdk.types;

/** Stand-in for the VenueNext web SDK (not served here): the SDK's web pages. */
public enum VNWebPageType {
    MENU, ORDER_HISTORY, WALLET, DEEP_LINK
}
