package com.venuenext.vnwebsdk.protocol;

import com.venuenext.vnwebsdk.types.VNWebPageType;

/** Stand-in for the VenueNext web SDK (not served here): what the host screen hears of the SDK's navigation. */
public interface VNNavigationControllerInterface {
    void vnFinish();

    void vnFinish(VNWebPageType pageType, String originClass);

    void vnDidDismissWebView(VNWebPageType pageType);
}
