/*
 * Declares an empty interface, implemented by DefaultAdsItemSource in this package.
 */
package com.torsano.ads2;

public interface AdsItemSource {
}
