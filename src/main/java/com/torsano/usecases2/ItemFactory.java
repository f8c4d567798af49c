/*
 * Dagger factory creating a new SavePollAnswerUseCase on each get() call from the
 * com.torsano.content Handler2 its provider returns.
 */
package com.torsano.usecases2;

import com.torsano.content.Handler2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemFactory implements Factory<SavePollAnswerUseCase> {
  public final Provider<Handler2> storiesRepoProvider;

  public ItemFactory(Provider<Handler2> storiesRepoProvider) {
    this.storiesRepoProvider = storiesRepoProvider;
  }

  @Override
  public SavePollAnswerUseCase get() {
    return new SavePollAnswerUseCase(storiesRepoProvider.get());
  }
}
