/*
 * Dagger factory that builds a new DebugConsoleAttacher on every get call, passing it the
 * preferences Repository its provider returns at that moment.
 */
package com.torsano.debugconsole;

import com.torsano.preferences.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndicatorFactory implements Factory {

    public final Provider controllerProvider;

    @Override
    public final Object get() {
        Repository repository = (Repository) this.controllerProvider.get();
        return new DebugConsoleAttacher(repository);
    }

    public IndicatorFactory(Provider provider) {
        this.controllerProvider = provider;
    }
}
