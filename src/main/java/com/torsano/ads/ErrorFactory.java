/*
 * Dagger factory that resolves a StoriesDataModel and wraps it in a new StoryNavigator on each
 * get() call.
 */
package com.torsano.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorFactory implements Factory<StoryNavigator> {
  public final Provider<StoriesDataModel> provider;

  public ErrorFactory(Provider<StoriesDataModel> provider) {
    this.provider = provider;
  }

  @Override
  public StoryNavigator get() {
    return new StoryNavigator(provider.get());
  }
}
