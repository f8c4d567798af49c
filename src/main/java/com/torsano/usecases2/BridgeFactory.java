/*
 * Dagger factory that builds a new InteractionServiceHolder on each get() call from the
 * InteractionCallback its provider yields at that moment.
 */
package com.torsano.usecases2;

import com.torsano.interaction.InteractionCallback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BridgeFactory implements Factory<InteractionServiceHolder> {
  public final Provider<InteractionCallback> repositoryProvider;

  /**
   * Only stores the provider, so nothing is fetched until get().
   */
  public BridgeFactory(Provider<InteractionCallback> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InteractionServiceHolder get() {
    return new InteractionServiceHolder(repositoryProvider.get());
  }
}
