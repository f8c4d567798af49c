package com.torsano.ads;

import dagger.internal.Factory;

public final class NullAdsFactory implements Factory<Object> {
  @Override
  public Object get() {
    // Each call returns a new StorytellerLauncher, typed only as Object; SdkComponent caches one.
    return new StorytellerLauncher();
  }
}
