package com.belravel.common.android.network;

import android.net.Uri;

import com.belravel.nba.mobileapp.BuildConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

/** What every call of the app to its services carries: the default query parameters and valid headers. */
public final class ConnectionFactory {
    /** Sent with every call: the platform and the app's version. */
    public static final Map<String, String> DEFAULT_PARAMETERS;

    static {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("platform", "android");
        parameters.put("version", BuildConfig.VERSION_NAME);
        DEFAULT_PARAMETERS = Collections.unmodifiableMap(parameters);
    }

    private ConnectionFactory() {
    }

    /** The url with each parameter it doesn't already carry added to its query; null for a null url. */
    public static String addQueryParameters(String url, Map<String, String> parameters) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getValue() != null && uri.getQueryParameter(parameter.getKey()) == null) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The headers with a name and a value, as OkHttp headers. */
    public static Headers validHeadersFrom(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && !header.getKey().isEmpty() && header.getValue() != null) {
                builder.add(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }
}
