package com.ralnoro.mkt.mobile.sdk.server;

import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;

/**
 * A failed tag server call: its error data (HTTP status, or -1 for a local failure) and URL.
 */
public class MidtierServicesException extends Exception {

    private final ErrorData errorData;
    private String url;

    public MidtierServicesException(ErrorData errorData) {
        this.errorData = errorData;
    }

    public MidtierServicesException(Exception cause) {
        super(cause);
        errorData = new ErrorData();
        errorData.setCode(-1);
        errorData.setMessage(cause.toString());
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getMessage() {
        return errorData + (url == null ? "" : " (" + url + ")");
    }
}
