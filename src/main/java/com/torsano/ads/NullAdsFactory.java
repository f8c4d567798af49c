package com.torsano.ads;

import dagger.internal.Factory;

public final class NullAdsFactory implements Factory<Object> {
  @Override
  public Object get() {
    // Each call returns a new NullAdsSource, typed only as Object.
    return new NullAdsSource();
  }
}
