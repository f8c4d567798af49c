/*
 * Dagger factory whose get() delegates to DisposableRegistryModule.instance.get().
 */
package com.torsano.support;

import dagger.internal.Factory;

public final class DefaultStateFactory implements Factory {
   @Override
   public final Object get() {
      return DisposableRegistryModule.instance.get();
   }
}
