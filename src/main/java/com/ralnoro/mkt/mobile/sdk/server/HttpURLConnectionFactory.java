/*
 * One shared instance opens a connection for a URL and casts it to HttpURLConnection, so a URL
 * whose scheme is not HTTP or HTTPS throws ClassCastException.
 */
package com.ralnoro.mkt.mobile.sdk.server;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HTTP connections to the tag server.
 */
public class HttpURLConnectionFactory {

    private static final HttpURLConnectionFactory instance = new HttpURLConnectionFactory();

    public static HttpURLConnectionFactory getInstance() {
        return instance;
    }

    public HttpURLConnection open(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
