/*
 * Dagger factory producing a new LoggingStatusHolder on each get() call from an AndroidLogger and
 * the com.torsano.content Handler2.
 */
package com.torsano.usecases2;

import com.torsano.logging.AndroidLogger;
import com.torsano.content.Handler2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairFactory implements Factory<LoggingStatusHolder> {
  public final Provider<AndroidLogger> settingsProvider;

  public final Provider<Handler2> storiesRepoProvider;

  public PairFactory(Provider<AndroidLogger> settingsProvider,
      Provider<Handler2> storiesRepoProvider) {
    this.settingsProvider = settingsProvider;
    this.storiesRepoProvider = storiesRepoProvider;
  }

  @Override
  public LoggingStatusHolder get() {
    // settingsProvider supplies the AndroidLogger and is evaluated first; storiesRepoProvider is
    // called only if that succeeds.
    return new LoggingStatusHolder(settingsProvider.get(), storiesRepoProvider.get());
  }
}
