package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * An error from the tag server (its HTTP status) or a local one (code -1).
 */
public class ErrorData {

    private int code;
    private String message;
    private String detailedMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetailedMessage(String detailedMessage) {
        this.detailedMessage = detailedMessage;
    }

    @Override
    public String toString() {
        return code + " " + message + (detailedMessage == null ? "" : ": " + detailedMessage);
    }
}
