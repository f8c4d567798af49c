/*
 * Gson-mapped button for a notification, holding a title, an action string, and an optional URL or
 * map location with its title and subtitle.
 */
package com.selrodor.live.model.upn;

import com.google.gson.annotations.SerializedName;

/**
 * The CUEUpnButton in the CUEUpn
 *
 */
public class CUEUpnButton {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("action")
    private String mAction;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("latitude")
    private double mLat;

    @SerializedName("longitude")
    private double mLng;

    @SerializedName("locationTitle")
    private String mLocationTitle;

    @SerializedName("locationSubtitle")
    private String mLocationSubtitle;

    public String getTitle() {
        return mTitle;
    }

    public String getAction() {
        return mAction;
    }

    public String getUrl() {
        return mUrl;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    public String getLocationTitle() {
        return mLocationTitle;
    }

    public String getLocationSubtitle() {
        return mLocationSubtitle;
    }
}
