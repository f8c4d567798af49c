package com.belravel.common.android.util;

import android.content.Context;
import android.content.Intent;

/** Turns the YCUrls of the features it names into the Intent of their screen. */
public abstract class AbstractYcUrlResolver {
    protected YCUrl ycUrl;

    public abstract Intent resolve(YCUrl ycUrl, Context context);

    public abstract String[] getFeatures();

    /** Keeps the link being resolved for the resolver's helpers. */
    public void parseYCUrl(YCUrl ycUrl) {
        this.ycUrl = ycUrl;
    }
}
