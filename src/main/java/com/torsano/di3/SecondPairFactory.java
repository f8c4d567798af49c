/*
 * Dagger factory that builds a GetStorytellerAdsUseCase from two providers. Each get call resolves
 * a Callback2, then an AdsSourceContract, so every call returns a new instance.
 */
package com.torsano.di3;

import com.torsano.ads.api.AdsSourceContract;
import com.torsano.callback.Callback2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondPairFactory implements Factory {
    public final Provider firstProvider;
    public final Provider secondProvider;

    @Override
    public final Object get() {
        // A provider yielding any other type makes these casts throw ClassCastException.
        Callback2 callback = (Callback2) firstProvider.get();
        AdsSourceContract adsSource = (AdsSourceContract) secondProvider.get();
        return new GetStorytellerAdsUseCase(callback, adsSource);
    }

    public SecondPairFactory(Provider provider, Provider provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }
}
