/*
 * Defines the string values for UPN content types and button types. Source-only StringDef
 * annotations let lint restrict annotated String parameters and fields to those values.
 */
package com.selrodor.live.utils.cue;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CUEUpnUtils {
    public static final String UPN_TYPE_IMAGE = "Image";
    public static final String UPN_TYPE_WEBVIEW = "Web View";
    public static final String UPN_TYPE_MAPVIEW = "Map View";

    public static final String UPN_BUTTON_TYPE_OPENURL = "openUrl";
    public static final String UPN_BUTTON_TYPE_DISMISS = "dismiss";
    public static final String UPN_BUTTON_TYPE_OPENMAPS = "openMaps";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef(
            value = {
                    UPN_TYPE_IMAGE,
                    UPN_TYPE_WEBVIEW,
                    UPN_TYPE_MAPVIEW
            }
    )
    public @interface UpnType {}

    /**
     * Works like UpnType, covering the three button actions.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(
            value = {
                    UPN_BUTTON_TYPE_OPENURL,
                    UPN_BUTTON_TYPE_DISMISS,
                    UPN_BUTTON_TYPE_OPENMAPS
            }
    )
    public @interface UpnButtonType {}
}
