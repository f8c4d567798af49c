/*
 * Dagger factory that resolves an AdsSourceContract on each get() call and passes it to a newly
 * built CollectionAddUseCase. The provider is not touched before get().
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReporterFactory implements Factory<CollectionAddUseCase> {
  public final Provider<AdsSourceContract> provider;

  public ReporterFactory(Provider<AdsSourceContract> provider) {
    this.provider = provider;
  }

  @Override
  public CollectionAddUseCase get() {
    return new CollectionAddUseCase(provider.get());
  }
}
