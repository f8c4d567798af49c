package com.selrodor.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tone symbol that starts a service, and where in the service it is heard (ms from the service's start).
 */
public class CUETrigger {
    @SerializedName("symbol")
    private String symbol;

    @SerializedName("offset")
    private long offset;

    public String getSymbol() {
        return symbol;
    }

    public long getOffset() {
        return offset;
    }
}
