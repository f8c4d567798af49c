/*
 * Builds StorytellerTileAnimationController, which needs no dependencies; each get() or
 * newInstance() call creates a new controller.
 */
package com.torsano.ui.compose.viewmodel;

import dagger.internal.Factory;

public final class StorytellerTileAnimationController_Factory implements Factory<StorytellerTileAnimationController> {
  @Override
  public StorytellerTileAnimationController get() {
    return newInstance();
  }

  public static StorytellerTileAnimationController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StorytellerTileAnimationController newInstance() {
    return new StorytellerTileAnimationController();
  }

  /**
   * Lazy holder: the nested class, and with it INSTANCE, is initialized once on the first create()
   * call under the JVM's thread-safe class initialization. Every create() returns that same
   * factory.
   */
  public static final class InstanceHolder {
    public static final StorytellerTileAnimationController_Factory INSTANCE = new StorytellerTileAnimationController_Factory();
  }
}
