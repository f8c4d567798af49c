package com.swrve.sdk.config;

/** Stand-in for the Swrve SDK's SwrveConfig (Swrve is not served here): the SDK's settings, defaults only. */
public class SwrveConfig {
}
