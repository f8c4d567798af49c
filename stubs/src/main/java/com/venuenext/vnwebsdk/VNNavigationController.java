package com.venuenext.vnwebsdk;

import android.app.Activity;

import com.venuenext.vnwebsdk.protocol.VNNavigationControllerInterface;
import com.venuenext.vnwebsdk.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VenueNext web SDK's navigation (not served here). The SDK's web pages are not rebuilt: each page
 * asked for is recorded in shown as "page[/id][?param]" (e.g. "fnb/menu/42", "fnb?pickup", "wallet"), and the
 * listeners hear nothing until a page would close.
 */
public final class VNNavigationController {
    public static final List<String> shown = new ArrayList<>();
    private static final List<VNNavigationControllerInterface> listeners = new ArrayList<>();

    private VNNavigationController() {
    }

    public static void addNavigationListener(VNNavigationControllerInterface listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void showFnB(Activity activity) {
        shown.add("fnb");
    }

    public static void showFnB(ServiceType serviceType, Activity activity) {
        shown.add("fnb?" + serviceType.name().toLowerCase());
    }

    public static void showFnBMenu(String menuId, Activity activity) {
        shown.add("fnb/menu/" + menuId);
    }

    public static void showMerchandise(Activity activity) {
        shown.add("merchandise");
    }

    public static void showMerchandiseMenu(String menuId, Activity activity) {
        shown.add("merchandise/menu/" + menuId);
    }

    public static void showExperiences(Activity activity) {
        shown.add("experiences");
    }

    public static void showExperienceMenu(String menuId, String eventId, Activity activity) {
        shown.add("experiences/menu/" + menuId + (eventId == null ? "" : "?event=" + eventId));
    }

    public static void showOrderHistory(Activity activity) {
        shown.add("orders");
    }

    public static void showWallet(Activity activity) {
        shown.add("wallet");
    }
}
