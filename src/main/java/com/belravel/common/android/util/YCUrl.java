package com.belravel.common.android.util;

import android.net.Uri;

/**
 * An in-app link: yc://feature/NAME?params (or yc://action/NAME?params). The feature name picks the
 * resolver that turns the link into a screen; the query carries that screen's parameters.
 */
public class YCUrl {
    private final String url;
    private final Uri uri;

    public YCUrl(String url) {
        this.url = url;
        this.uri = Uri.parse(url);
    }

    /** The feature (or action) name, upper-cased; for other links, the host. */
    public String getFeature() {
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (("feature".equalsIgnoreCase(host) || "action".equalsIgnoreCase(host)) && !uri.getPathSegments().isEmpty()) {
            return uri.getPathSegments().get(0).toUpperCase();
        }
        return host.toUpperCase();
    }

    /** The parameter's value; an absent one reads as empty, which the screens' intents take as "keep the default". */
    public String getQueryParameter(String name) {
        String value = uri.isHierarchical() ? uri.getQueryParameter(name) : null;
        return value == null ? "" : value;
    }

    public String getQueryParameterIgnoreCase(String name) {
        if (!uri.isHierarchical()) return null;
        for (String key : uri.getQueryParameterNames()) {
            if (key.equalsIgnoreCase(name)) return uri.getQueryParameter(key);
        }
        return null;
    }

    public boolean hasQueryParameter(String name) {
        return getQueryParameterIgnoreCase(name) != null;
    }

    public String toStringUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
