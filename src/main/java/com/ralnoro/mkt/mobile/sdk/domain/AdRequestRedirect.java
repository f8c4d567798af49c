package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The tag server's answer to an ad spot request.
 */
public class AdRequestRedirect {
}
