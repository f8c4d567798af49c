package com.selrodor.live.model.selfiecam;

import com.google.gson.annotations.SerializedName;

/**
 * A selfie-cam filter: an overlay image laid over the photo.
 */
public class Filter {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
