/*
 * Dagger factory that produces an AdRequestRepository from an AdsItemSource, an AndroidLogger, a
 * CoroutineScope and an AdsRepository. The providers are stored at construction and resolved only
 * inside get(). Each get() call builds a new repository and passes the four dependencies in
 * constructor order. If a provider fails, get() throws before any repository exists.
 */
package com.torsano.ads;

import com.torsano.ads2.AdsItemSource;
import com.torsano.ads2.AdsRepository;
import com.torsano.logging.AndroidLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ContainerFactory implements Factory<AdRequestRepository> {
  public final Provider<AdsItemSource> modelProvider;

  public final Provider<AndroidLogger> environmentProvider;

  public final Provider<CoroutineScope> scopeProvider;

  public final Provider<AdsRepository> handlerProvider;

  public ContainerFactory(Provider<AdsItemSource> modelProvider,
      Provider<AndroidLogger> environmentProvider, Provider<CoroutineScope> scopeProvider,
      Provider<AdsRepository> handlerProvider) {
    this.modelProvider = modelProvider;
    this.environmentProvider = environmentProvider;
    this.scopeProvider = scopeProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AdRequestRepository get() {
    return new AdRequestRepository(modelProvider.get(), environmentProvider.get(), scopeProvider.get(), handlerProvider.get());
  }
}
