package com.torsano.support;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LinkNavigator from the provided Context on each get() call.
 */
public final class StorageFactory implements Factory {
   public final Provider contextProvider;

   public StorageFactory(Provider contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      Context context = (Context)this.contextProvider.get();
      return new LinkNavigator(context);
   }
}
