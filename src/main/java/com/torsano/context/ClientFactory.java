package com.torsano.context;

import dagger.internal.Factory;

/**
 * Has no dependencies; every get() returns a new ThemeResolver, the theme holder of one home screen.
 */
public final class ClientFactory implements Factory {
   @Override
   public final Object get() {
      return new ThemeResolver();
   }
}
