/*
 * Dagger factory producing a new ReadStatusSyncer on each get() call from a Store and the
 * com.torsano.content Handler2, each fetched from its provider.
 */
package com.torsano.usecases2;

import com.torsano.preferences.Store;
import com.torsano.content.Handler2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindingFactory implements Factory<ReadStatusSyncer> {
  public final Provider<Store> clientProvider;

  public final Provider<Handler2> storiesRepoProvider;

  public BindingFactory(Provider<Store> clientProvider,
      Provider<Handler2> storiesRepoProvider) {
    this.clientProvider = clientProvider;
    this.storiesRepoProvider = storiesRepoProvider;
  }

  @Override
  public ReadStatusSyncer get() {
    // Arguments evaluate left to right, so the Store provider runs first; if it throws, the
    // Handler2 provider is never called.
    return new ReadStatusSyncer(clientProvider.get(), storiesRepoProvider.get());
  }
}
