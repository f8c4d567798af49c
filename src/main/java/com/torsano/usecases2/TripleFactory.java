/*
 * Dagger factory that builds a new PageReadTracker on every get() call from an
 * InteractionServiceHolder, an AndroidLogger and a StatusRepoHolder. These are the same holder
 * types that BridgeFactory builds and that DualFactory consumes.
 */
package com.torsano.usecases2;

import com.torsano.logging.AndroidLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripleFactory implements Factory<PageReadTracker> {
  public final Provider<InteractionServiceHolder> sessionProvider;

  public final Provider<AndroidLogger> settingsProvider;

  public final Provider<StatusRepoHolder> nodeProvider;

  public TripleFactory(Provider<InteractionServiceHolder> sessionProvider,
      Provider<AndroidLogger> settingsProvider,
      Provider<StatusRepoHolder> nodeProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.nodeProvider = nodeProvider;
  }

  @Override
  public PageReadTracker get() {
    // The three providers run left to right in the constructor's order, session then settings then
    // node; a failure stops the later calls and no tracker is built.
    return new PageReadTracker(sessionProvider.get(), settingsProvider.get(), nodeProvider.get());
  }
}
