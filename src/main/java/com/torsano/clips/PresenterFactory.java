/*
 * Dagger factory that builds a new LoadAdsParams on each get() from three providers. It fetches
 * them in the order storeProvider, loaderProvider, dispatcherProvider, and the first must yield an
 * AdsSourceContract, the second AdsUseCases and the third a CoroutineDispatcher.
 */
package com.torsano.clips;

import com.torsano.di3.AdsUseCases;
import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

// Concrete class implementing factory and content creation
public final class PresenterFactory implements Factory {
    public final Provider storeProvider;
    public final Provider loaderProvider;
    public final Provider dispatcherProvider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) storeProvider.get();
        AdsUseCases useCases = (AdsUseCases) loaderProvider.get();
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) dispatcherProvider.get();
        // The arguments are positional, so they must match the constructor order of LoadAdsParams;
        // a provider wired in the wrong slot fails at its cast with ClassCastException.
        return new LoadAdsParams(source, useCases, dispatcher);
    }

    public PresenterFactory(Provider storeProvider, Provider loaderProvider, Provider dispatcherProvider) {
        this.storeProvider = storeProvider;
        this.loaderProvider = loaderProvider;
        this.dispatcherProvider = dispatcherProvider;
    }
}
