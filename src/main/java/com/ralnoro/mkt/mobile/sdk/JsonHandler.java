package com.ralnoro.mkt.mobile.sdk;

import com.google.gson.Gson;

import java.io.Reader;

/**
 * JSON to and from the tag server's data objects (Gson).
 */
public class JsonHandler {

    private final Gson gson = new Gson();

    public String toJson(Object data) {
        return gson.toJson(data);
    }

    public void toJson(Object data, Appendable writer) {
        gson.toJson(data, writer);
    }

    public <T> T fromJson(Reader reader, Class<T> dataClass) {
        return gson.fromJson(reader, dataClass);
    }
}
