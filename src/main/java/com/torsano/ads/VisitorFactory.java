/*
 * Dagger factory that returns a new Visitor per call, typed as Object.
 */
package com.torsano.ads;

import dagger.internal.Factory;

public final class VisitorFactory implements Factory<Object> {
  @Override
  public Object get() {
    return new Visitor();
  }
}
