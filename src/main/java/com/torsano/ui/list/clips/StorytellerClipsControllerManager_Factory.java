/*
 * Dagger factory that constructs StorytellerClipsControllerManager from an AdsContainerRegistry.
 * get() pulls the registry from the provider each time and builds a new manager through
 * newInstance.
 */
package com.torsano.ui.list.clips;

import com.torsano.ads.AdsContainerRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorytellerClipsControllerManager_Factory implements Factory<StorytellerClipsControllerManager> {
  private final Provider<AdsContainerRegistry> dataSourceManagerProvider;

  /**
   * The provider is only stored, not called, so no registry is obtained until get() runs. A null
   * provider fails only then, with a NullPointerException.
   */
  public StorytellerClipsControllerManager_Factory(
      Provider<AdsContainerRegistry> dataSourceManagerProvider) {
    this.dataSourceManagerProvider = dataSourceManagerProvider;
  }

  @Override
  public StorytellerClipsControllerManager get() {
    return newInstance(dataSourceManagerProvider.get());
  }

  public static StorytellerClipsControllerManager_Factory create(
      Provider<AdsContainerRegistry> dataSourceManagerProvider) {
    // Returns a new factory per call; no factory instance is cached.
    return new StorytellerClipsControllerManager_Factory(dataSourceManagerProvider);
  }

  /**
   * Static, so callers that already hold a registry can build the manager without a provider.
   */
  public static StorytellerClipsControllerManager newInstance(
      AdsContainerRegistry dataSourceManager) {
    return new StorytellerClipsControllerManager(dataSourceManager);
  }
}
