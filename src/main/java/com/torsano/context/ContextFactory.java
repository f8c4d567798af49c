/*
 * Dagger factory that, on each get(), takes a Context from the wrapped provider and wraps it in a
 * new ContextHolder.
 */
package com.torsano.context;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory {
   public final Provider contextProvider;

   /**
    * Takes a Factory, which extends Provider, so it fits the Provider-typed field.
    */
   public ContextFactory(Factory contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      Context context = (Context)this.contextProvider.get();
      return new ContextHolder(context);
   }
}
