/*
 * Dagger factory that returns a new ScreenEventBus, typed as Object, per call.
 */
package com.torsano.bootstrap;

import dagger.internal.Factory;

public final class CreatorFactory implements Factory<Object> {
  @Override
  public Object get() {
    return new ScreenEventBus();
  }
}
