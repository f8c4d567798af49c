/*
 * Dagger factory returning a new DefaultAdsItemSource on every get call.
 */
package com.torsano.ads2;

import dagger.internal.Factory;

public final class DefaultAdsItemSourceFactory implements Factory {
    @Override
    public final Object get() {
        return new DefaultAdsItemSource();
    }
}
