/*
 * Dagger factory that creates a new SavePageAndStoryStatusUseCase on every get() call from the
 * com.torsano.content Handler2 its provider returns.
 */
package com.torsano.usecases2;

import com.torsano.content.Handler2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NodeFactory2 implements Factory<SavePageAndStoryStatusUseCase> {
  public final Provider<Handler2> storiesRepoProvider;

  public NodeFactory2(Provider<Handler2> storiesRepoProvider) {
    this.storiesRepoProvider = storiesRepoProvider;
  }

  @Override
  public SavePageAndStoryStatusUseCase get() {
    return new SavePageAndStoryStatusUseCase(storiesRepoProvider.get());
  }
}
