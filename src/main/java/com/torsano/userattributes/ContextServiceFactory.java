/*
 * Dagger factory that builds a UserAttributesStorage from an Android Context provider.
 */
package com.torsano.userattributes;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextServiceFactory implements Factory<UserAttributesStorage> {
  public final javax.inject.Provider<Context> contextProvider;

  public ContextServiceFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @java.lang.Override
  public final UserAttributesStorage get() {
    // A new storage object is created on every get, using the context the provider returns at that
    // moment.
    return new UserAttributesStorage(contextProvider.get());
  }
}
