/*
 * Dagger factory that assembles a StoryShareLauncher from an Android Context, an AndroidLogger, a
 * ShareMessageBuilder and an AdsKey, each supplied by its own provider.
 */
package com.torsano.share;

import android.content.Context;

import com.torsano.ads.AdsKey;
import com.torsano.logging.AndroidLogger;
import com.torsano.usecases.ShareMessageBuilder;

import dagger.internal.Factory;

public final class ContextRepoFactory implements Factory<StoryShareLauncher> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<AndroidLogger> sessionProvider;

  public final javax.inject.Provider<ShareMessageBuilder> repoProvider;

  public final javax.inject.Provider<AdsKey> storeProvider;

  /**
   * The context arrives as a Dagger Factory, which is itself a Provider, so it can be stored in
   * the Provider field.
   */
  public ContextRepoFactory(Factory<Context> contextProvider,
      javax.inject.Provider<AndroidLogger> sessionProvider,
      javax.inject.Provider<ShareMessageBuilder> repoProvider,
      javax.inject.Provider<AdsKey> storeProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.repoProvider = repoProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public final StoryShareLauncher get() {
    // Every call builds a new launcher from the values the providers return at that moment.
    return new StoryShareLauncher(contextProvider.get(), sessionProvider.get(), repoProvider.get(), storeProvider.get());
  }
}
