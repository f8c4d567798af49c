/*
 * Dagger factory that builds an InteractionEventHandlingImpl around a CoroutineScope taken from
 * its single provider.
 */
package com.torsano.ui.list.delegate;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class InteractionEventHandlingImpl_Factory implements Factory<InteractionEventHandlingImpl> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public InteractionEventHandlingImpl_Factory(
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public InteractionEventHandlingImpl get() {
    // The scope is fetched from the provider on each get, and a new handler is created every time.
    return newInstance(coroutineScopeProvider.get());
  }

  /**
   * Static alternative to the constructor; unlike the no-argument factories here, it returns a new
   * factory on every call.
   */
  public static InteractionEventHandlingImpl_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new InteractionEventHandlingImpl_Factory(coroutineScopeProvider);
  }

  public static InteractionEventHandlingImpl newInstance(CoroutineScope coroutineScope) {
    return new InteractionEventHandlingImpl(coroutineScope);
  }
}
