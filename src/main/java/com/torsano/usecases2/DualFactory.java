/*
 * Dagger factory that builds a new PollAnswerUseCases from a StatusRepoHolder and an
 * AnalyticsTracker2 on every get() call.
 */
package com.torsano.usecases2;

import com.torsano.analytics3.AnalyticsTracker2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualFactory implements Factory<PollAnswerUseCases> {
  public final Provider<StatusRepoHolder> nodeProvider;

  public final Provider<AnalyticsTracker2> dispatcherProvider;

  public DualFactory(Provider<StatusRepoHolder> nodeProvider,
      Provider<AnalyticsTracker2> dispatcherProvider) {
    this.nodeProvider = nodeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PollAnswerUseCases get() {
    // nodeProvider is read before dispatcherProvider, matching the constructor's argument order;
    // if the first throws, the second is not called.
    return new PollAnswerUseCases(nodeProvider.get(), dispatcherProvider.get());
  }
}
