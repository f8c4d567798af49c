package com.belravel.android.integrations.venuenext

import com.belravel.common.android.util.DLog
import com.venuenext.vnwebsdk.VNAnalyticsListener

/** Hears VenueNext's analytics events for the app's log. */
class VenueNextAnalyticsInterface : VNAnalyticsListener {
    override fun onEvent(name: String, properties: Map<String, String>) {
        DLog.v("VenueNext", "Analytics event $name $properties")
    }
}
