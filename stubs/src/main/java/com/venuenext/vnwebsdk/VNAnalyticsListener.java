package com.venuenext.vnwebsdk;

import java.util.Map;

/** Stand-in for the VenueNext web SDK (not served here): hears the SDK's analytics events. */
public interface VNAnalyticsListener {
    void onEvent(String name, Map<String, String> properties);
}
