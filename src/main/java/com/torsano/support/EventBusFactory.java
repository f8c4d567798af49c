/*
 * Dagger factory that returns a new EventBus on every get() call.
 */
package com.torsano.support;

import dagger.internal.Factory;

public final class EventBusFactory implements Factory {
   @Override
   public final Object get() {
      return new EventBus();
   }
}
