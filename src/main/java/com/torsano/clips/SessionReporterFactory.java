/*
 * Dagger factory that builds a new ClipsFlowProvider2 from a freshly resolved AdsSourceContract on
 * every get() call. Construction only stores the provider.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionReporterFactory implements Factory<ClipsFlowProvider2> {
  public final Provider<AdsSourceContract> provider;

  public SessionReporterFactory(Provider<AdsSourceContract> provider) {
    this.provider = provider;
  }

  @Override
  public ClipsFlowProvider2 get() {
    return new ClipsFlowProvider2(provider.get());
  }
}
