/*
 * Holds one DefaultAdsItemSourceFactory in a static field, created at class initialization.
 */
package com.torsano.ads2;

public abstract class AdsModule {
    public static final DefaultAdsItemSourceFactory defaultProvider = new DefaultAdsItemSourceFactory();
}
