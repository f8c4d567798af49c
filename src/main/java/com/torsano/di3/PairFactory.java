/*
 * Dagger factory that builds a GetClientAdsUseCase from two providers. Each get call resolves a
 * Callback2, then an AdsSourceContract, so every call yields a new use case.
 */
package com.torsano.di3;

import com.torsano.ads.api.AdsSourceContract;
import com.torsano.callback.Callback2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairFactory implements Factory {
    public final Provider firstProvider;
    public final Provider secondProvider;

    @Override
    public final Object get() {
        // The casts throw ClassCastException if a provider yields another type.
        Callback2 callback = (Callback2) firstProvider.get();
        AdsSourceContract adsSource = (AdsSourceContract) secondProvider.get();
        return new GetClientAdsUseCase(callback, adsSource);
    }

    public PairFactory(Provider provider, Provider provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }
}
