/*
 * Dagger factory that builds a new QuizAnswerUseCases from a StatusRepoHolder and an
 * AnalyticsTracker2 on each get() call.
 */
package com.torsano.usecases2;

import com.torsano.analytics3.AnalyticsTracker2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkedFactory implements Factory<QuizAnswerUseCases> {
  public final Provider<StatusRepoHolder> holderProvider;

  public final Provider<AnalyticsTracker2> dispatcherProvider;

  public LinkedFactory(Provider<StatusRepoHolder> holderProvider,
      Provider<AnalyticsTracker2> dispatcherProvider) {
    this.holderProvider = holderProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public QuizAnswerUseCases get() {
    // holderProvider is called first, then dispatcherProvider, in the constructor's argument
    // order; an exception from the first skips the second.
    return new QuizAnswerUseCases(holderProvider.get(), dispatcherProvider.get());
  }
}
