package com.torsano.support;

import android.content.Context;

import coil.ImageLoader;

import com.torsano.cache2.CacheListener;
import com.torsano.cache2.CacheStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Resolves its providers on each get() and passes them to a new ImagePreloader.
 */
public final class ImageViewModelFactory implements Factory {
   public final Provider imageLoaderProvider;
   public final Provider repositoryProvider;
   public final Provider settingsProvider;
   public final Provider stateProvider;
   public final Provider contextProvider;

   /**
    * The state source is not injected, so callers cannot replace it.
    */
   public ImageViewModelFactory(Provider repositoryProvider, Provider settingsProvider, Provider imageLoaderProvider,
         Provider contextProvider) {
      // The state is always supplied by the shared factory
      DefaultStateFactory stateFactory = ServiceHolder.factory;
      this.repositoryProvider = repositoryProvider;
      this.settingsProvider = settingsProvider;
      this.stateProvider = stateFactory;
      this.imageLoaderProvider = imageLoaderProvider;
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      // Types come from the casts, not the field names: repositoryProvider must yield a CacheStore
      // and settingsProvider a CacheListener.
      CacheStore store = (CacheStore)this.repositoryProvider.get();
      CacheListener listener = (CacheListener)this.settingsProvider.get();
      DisposableRegistry state = (DisposableRegistry)this.stateProvider.get();
      ImageLoader loader = (ImageLoader)this.imageLoaderProvider.get();
      return new ImagePreloader(store, listener, state, loader, (Context) this.contextProvider.get());
   }
}
