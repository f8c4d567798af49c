/*
 * Gson-mapped notification content: its type, images, buttons, timing, a map location, and BLE
 * texts. Times arrive in seconds and the getters return milliseconds.
 */
package com.selrodor.live.model.upn;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The CUEUpn represent a notification to be show to the user
 *
 */
public class CUEUpn {

    @SerializedName("type")
    private String mType;

    @SerializedName("images")
    private List<String> mImages;

    @SerializedName("buttons")
    private List<CUEUpnButton> mButtons;

    /**
     * Boxed so that a missing value can be told apart from zero.
     */
    @SerializedName("cooldown_seconds")
    private Float mCooldown;

    @SerializedName("autoSwipe")
    private boolean mAutoSwipe;

    @SerializedName("autoSwipeDuration_seconds")
    private float mAutoSwipeDuration;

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

    @SerializedName("bleEnabled")
    private boolean mBleEnabled;

    @SerializedName("bleTitle")
    private String mBleTitle;

    @SerializedName("bleSubtitle")
    private String mBleSubtitle;

    @SerializedName("bleBody")
    private String mBleBody;

    /**
     * Starts as true; it is boxed, so it can still end up null.
     */
    @SerializedName("bleShowOnTap")
    private Boolean mBleShowUpnOnTap = true;

    /**
     * @return the UPN type
     */
    public String getType() {
        return mType;
    }

    public List<CUEUpnButton> getButtons() {
        // Returns the stored list itself, not a read-only view as getImages does.
        return mButtons;
    }

    public long getCooldown() {
        // Gives -1 when no cooldown was set; otherwise 2.5 seconds becomes 2500 ms.
        return mCooldown != null ? (long) (mCooldown * 1000f) : -1L;
    }

    public List<String> getImages() {
        // Returns null when there are no images, else a read-only view.
        return mImages != null ? Collections.unmodifiableList(mImages) : null;
    }

    public boolean isAutoSwipe() {
        return mAutoSwipe;
    }

    public long getAutoSwipeDuration() {
        // The cast truncates to whole milliseconds, so 1.25 seconds becomes 1250.
        return (long) (mAutoSwipeDuration * 1000f);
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

    public boolean isBleEnabled() {
        return mBleEnabled;
    }

    public String getBleTitle() {
        return mBleTitle;
    }

    public String getBleSubtitle() {
        return mBleSubtitle;
    }

    public String getBleBody() {
        return mBleBody;
    }

    public boolean getBleShowUpnOnTap() {
        // A null value counts as false.
        return mBleShowUpnOnTap != null && mBleShowUpnOnTap;
    }

}
