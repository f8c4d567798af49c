package com.venuenext.vnwebsdk;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.venuenext.vnwebsdk.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VenueNext web SDK (com.venuenext.vnwebsdk, not served here): the SDK's user, its analytics
 * listeners and its deep links. The SDK's web pages are not rebuilt: the links it takes (host "vn", the page in the
 * path) are recorded in handledLinks, as pages the SDK was asked to show.
 */
public final class VenueNextWeb {
    public static List<VNAnalyticsListener> analyticsListeners = new ArrayList<>();
    public static final List<Uri> handledLinks = new ArrayList<>();
    private static User currentUser;

    private VenueNextWeb() {
    }

    public static void configureAnalytics(VNAnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public static void clearAnalyticsListeners() {
        analyticsListeners.clear();
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setUser(User user) {
        currentUser = user;
    }

    public static boolean canHandleDeepLink(Uri uri) {
        return "vn".equals(uri.getHost()) && !uri.getPathSegments().isEmpty();
    }

    public static void handleDeepLink(View container, Uri uri, Activity activity) {
        handledLinks.add(uri);
    }
}
