/*
 * Dagger factory whose get() builds a new HomeRepositoryImpl around the HomeApi its single
 * provider yields, on every call.
 */
package com.torsano.home;

import com.torsano.remote.HomeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory {
    public final Provider homeApiProvider;

    public ProviderFactory(Provider provider) {
        this.homeApiProvider = provider;
    }

    @Override
    public final Object get() {
        return new HomeRepositoryImpl((HomeApi) this.homeApiProvider.get());
    }
}
