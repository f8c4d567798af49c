package com.belravel.common.android.analytics;

import java.util.ArrayList;

/** Media and event tracking hooks that the app hands to third-party analytics. */
public interface ThirdPartyAnalyticsInterface {
    void startTrackingMediaItem(String videoTitle, double videoDuration, String videoUrl, String videoId);

    void trackMediaEvent(String eventType, String currentPlaybackTime, double currentTimePercentage);

    void trackEvent(String eventName);

    void trackEventWithExtras(String eventName, ArrayList<String> params);
}
