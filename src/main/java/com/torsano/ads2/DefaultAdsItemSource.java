/*
 * Implements AdsItemSource with an empty final class that adds no members.
 */
package com.torsano.ads2;

public final class DefaultAdsItemSource implements AdsItemSource {
}
