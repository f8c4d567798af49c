/*
 * A dagger Factory that builds an ImagePreloader from a Context, a Handler2, a DisposableRegistry
 * and a coil ImageLoader, reading each provider on every get.
 */
package com.torsano.cache2;

import android.content.Context;

import coil.ImageLoader;

import com.torsano.content.Handler2;
import com.torsano.support.DisposableRegistry;
import com.torsano.support.DisposableRegistryModule;
import com.torsano.support.DisposableRegistryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageCacheFactory implements Factory {
    public final Provider contextProvider;
    public final Provider repositoryProvider;
    public final Provider configProvider;
    public final Provider imageLoaderProvider;

    public ImageCacheFactory(Provider contextProvider, Provider repositoryProvider, Provider imageLoaderProvider) {
        // Only three providers are passed in; the registry provider is fixed to
        // DisposableRegistryModule.instance.
        DisposableRegistryProvider registryProvider = DisposableRegistryModule.instance;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = registryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public final Object get() {
        // No caching happens here; SdkComponent's DoubleCheck wrapper keeps one preloader.
        return new ImagePreloader((Context)contextProvider.get(), (Handler2)repositoryProvider.get(), (DisposableRegistry)configProvider.get(), (ImageLoader)imageLoaderProvider.get());
    }
}
