/*
 * Dagger factory that builds a new CacheModel on each get() call, using a SettingsRepository
 * resolved fresh from its provider.
 */
package com.torsano.cache;

import com.torsano.o0.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModelFactory implements Factory {
   public final Provider cacheProvider;

   public CacheModelFactory(Provider cacheProvider) {
      this.cacheProvider = cacheProvider;
   }

   @Override
   public final Object get() {
      // The cast throws ClassCastException if the provider yields anything other than a
      // SettingsRepository.
      SettingsRepository settings = (SettingsRepository)this.cacheProvider.get();
      return new CacheModel(settings);
   }
}
