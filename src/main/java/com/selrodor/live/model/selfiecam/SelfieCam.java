/*
 * Gson-mapped selfie camera settings acting as a triggerable of type 3. Delay and duration arrive
 * as seconds in floats and are converted to milliseconds, whose sum is the length.
 */
package com.selrodor.live.model.selfiecam;

import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUETriggerable;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SelfieCam implements CUETriggerable {

    @SerializedName("delay")
    private float mDelay;

    @SerializedName("duration")
    private float mDuration;

    @SerializedName("bottomImageURL")
    private String mBottomImageUrl;

    @SerializedName("filterJson")
    private List<Filter> mFilters;

    @SerializedName("titleText")
    private String mTitleText;

    @SerializedName("shareText")
    private String mShareText;

    @SerializedName("hasNoFilterOption")
    private boolean mHasNoFilterOption;

    @SerializedName("forwardingURL")
    private String mForwardingURL;

    @SerializedName("forwardingTitle")
    private String mForwardingTitle;

    @SerializedName("forwardingBody")
    private String mForwardingBody;

    @SerializedName("service")
    private CUEService service;

    @Override
    public CUEService getService() {
        return service;
    }

    @Override
    public long getLength() {
        // With a delay of 1.5 and a duration of 2.25, this gives 1500 + 2250 = 3750 ms.
        return getDelay() + getDuration();
    }

    public long getDuration() {
        // The cast truncates, so 0.0004 seconds becomes 0 ms.
        return (long) (mDuration * 1000.0f);
    }

    public long getDelay() {
        return (long) (mDelay * 1000.0f);
    }

    public String getBottomImageUrl() {
        return mBottomImageUrl;
    }

    public List<Filter> getFilters() {
        // Returns null when there are no filters, unlike LightShow, which returns an empty list.
        return mFilters != null ? Collections.unmodifiableList(mFilters) : null;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getShareText() {
        return mShareText;
    }

    public boolean hasNoFilterOption() {
        return mHasNoFilterOption;
    }

    public String getForwardingURL() {
        return mForwardingURL;
    }

    public String getForwardingTitle() {
        return mForwardingTitle;
    }

    public String getForwardingBody() {
        return mForwardingBody;
    }

    @Override
    public int getType() {
        return 3;
    }
}
