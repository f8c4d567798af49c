package com.belravel.common.android.analytics;

import com.belravel.common.android.util.DLog;

/** Adobe media heartbeat tracking of video playback (the Adobe SDK is not part of this app: the log records it). */
public final class AdobeManager {
    private AdobeManager() {
    }

    public static void trackHeartbeatVideoPlay() {
        DLog.v("AdobeManager", "Heartbeat: video play");
    }

    public static void trackHeartbeatVideoPause() {
        DLog.v("AdobeManager", "Heartbeat: video pause");
    }
}
