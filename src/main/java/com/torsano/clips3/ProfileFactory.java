/*
 * Dagger factory that builds a ClipRepositoryImpl from three injected providers: a ClipApiService,
 * a SearchApi and UserAttributes.
 */
package com.torsano.clips3;

import com.torsano.domain.usecases.attributes.UserAttributes;
import com.torsano.search.SearchApi;

import dagger.internal.Factory;

public final class ProfileFactory implements Factory<ClipRepositoryImpl> {
  public final javax.inject.Provider<ClipApiService> storeProvider;

  public final javax.inject.Provider<SearchApi> settingsProvider;

  public final javax.inject.Provider<UserAttributes> attributesProvider;

  public ProfileFactory(javax.inject.Provider<ClipApiService> storeProvider,
      javax.inject.Provider<SearchApi> settingsProvider,
      javax.inject.Provider<UserAttributes> attributesProvider) {
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
    this.attributesProvider = attributesProvider;
  }

  @java.lang.Override
  public final ClipRepositoryImpl get() {
    // Each call asks every provider for its value, in argument order, and builds a new repository,
    // so this factory keeps no instance of its own.
    return new ClipRepositoryImpl(storeProvider.get(), settingsProvider.get(), attributesProvider.get());
  }
}
