/*
 * Builds the home-screen providers from the SDK component's json provider and caches each with
 * DoubleCheck; the constructor runs initialize.
 */
package com.torsano.di2;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class StorageModule implements com.torsano.homedi.HomeDiContainer {
    public final com.torsano.di2.SdkComponent component;
    public Provider storageProvider;
    public Provider bootstrapProvider;

    public StorageModule(com.torsano.di2.SdkComponent sdk) {
        this.component = sdk;
        this.initialize();
    }

    public final void initialize() {
        // component.json is set only by initSerializers, so this module must be created after the
        // SdkComponent constructor returns, or ProviderFactory receives null.
        Provider jsonProvider = this.component.json;
        Provider provider = DoubleCheck.provider(new com.torsano.home.ProviderFactory(jsonProvider));
        this.storageProvider = DoubleCheck.provider(new com.torsano.home3.WrapperFactory(provider));
        this.bootstrapProvider = DoubleCheck.provider(com.torsano.context.EntryPointHolder.factory);
    }
}
