/*
 * Dagger factory that builds a new ClipSharer on every get() call. It uses a Context, an
 * AndroidLogger and a SharingTextBuilder, each fetched from its provider at that moment.
 */
package com.torsano.deeplink;

import android.content.Context;

import com.torsano.logging.AndroidLogger;
import com.torsano.cache.SharingTextBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<ClipSharer> {
  public final Provider<Context> contextProvider;

  public final Provider<AndroidLogger> settingsProvider;

  public final Provider<SharingTextBuilder> loggerProvider;

  /**
   * The context source must be a Dagger Factory, which is a Provider and so fits the field. The
   * other two parameters accept any Provider.
   */
  public ContextFactory(Factory<Context> contextProvider,
      Provider<AndroidLogger> settingsProvider, Provider<SharingTextBuilder> loggerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ClipSharer get() {
    // settingsProvider supplies the AndroidLogger and loggerProvider supplies the
    // SharingTextBuilder, in that argument order.
    return new ClipSharer(contextProvider.get(), settingsProvider.get(), loggerProvider.get());
  }
}
