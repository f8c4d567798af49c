/*
 * Dagger factory that creates a new SaveQuizAnswerUseCase on each get() call from the
 * com.torsano.content Handler2 its provider returns.
 */
package com.torsano.usecases2;

import com.torsano.content.Handler2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapperFactory2 implements Factory<SaveQuizAnswerUseCase> {
  public final Provider<Handler2> storiesRepoProvider;

  public WrapperFactory2(Provider<Handler2> storiesRepoProvider) {
    this.storiesRepoProvider = storiesRepoProvider;
  }

  @Override
  public SaveQuizAnswerUseCase get() {
    return new SaveQuizAnswerUseCase(storiesRepoProvider.get());
  }
}
