/*
 * Dagger factory for a ClipEventHandlingImpl with no dependencies, so one factory object is shared
 * by every caller.
 */
package com.torsano.ui.list.delegate;

import dagger.internal.Factory;

public final class ClipEventHandlingImpl_Factory implements Factory<ClipEventHandlingImpl> {
  @Override
  public ClipEventHandlingImpl get() {
    return newInstance();
  }

  public static ClipEventHandlingImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClipEventHandlingImpl newInstance() {
    return new ClipEventHandlingImpl();
  }

  /**
   * Holder class that defers creating the shared factory until create first touches it, relying on
   * the JVM's class initialization guarantee.
   */
  public static final class InstanceHolder {
    private static final ClipEventHandlingImpl_Factory INSTANCE = new ClipEventHandlingImpl_Factory();

    private InstanceHolder() {
    }
  }
}
