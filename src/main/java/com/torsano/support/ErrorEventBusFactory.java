/*
 * Dagger factory that creates a fresh ErrorEventBus on every get() call.
 */
package com.torsano.support;

import dagger.internal.Factory;

public final class ErrorEventBusFactory implements Factory {
   @Override
   public final Object get() {
      return new ErrorEventBus();
   }
}
