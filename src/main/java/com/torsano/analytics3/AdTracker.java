package com.torsano.analytics3;

import com.torsano.domain.entities.UserActivity;
import com.torsano.remote.ads.TrackingPixel;

import java.util.List;

/**
 * The ad analytics: ad events and the ad's tracking pixels.
 */
public interface AdTracker {

    void trackActivity(UserActivity activity);

    void reportTrackingEvent(UserActivity.EventType eventType, List<TrackingPixel> trackingPixels);
}
