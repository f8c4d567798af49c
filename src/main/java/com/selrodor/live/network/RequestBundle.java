/*
 * Pairs a request URL with a file name and exposes both as final fields and through getters.
 */
package com.selrodor.live.network;

public class RequestBundle {
    public final String mUrl;
    public final String mFilename;

    public RequestBundle(String url, String filename) {
        mUrl = url;
        mFilename = filename;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFilename() {
        return mFilename;
    }
}
