/*
 * Dagger factory that takes a CoroutineScope from its provider on each get() and wraps it in a new
 * ScopeController.
 */
package com.torsano.support;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ScopeFactory implements Factory {
   public final Provider scopeProvider;

   public ScopeFactory(Provider scopeProvider) {
      this.scopeProvider = scopeProvider;
   }

   @Override
   public final Object get() {
      CoroutineScope scope = (CoroutineScope)this.scopeProvider.get();
      return new ScopeController(scope);
   }
}
