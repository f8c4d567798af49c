/*
 * Dagger factory wrapping the Cache2 from its provider in a new ClipLikeHolder each time get() is
 * called.
 */
package com.torsano.usecases2;

import com.torsano.content.Cache2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheFactory implements Factory<ClipLikeHolder> {
  public final Provider<Cache2> cacheProvider;

  public CacheFactory(Provider<Cache2> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ClipLikeHolder get() {
    return new ClipLikeHolder(cacheProvider.get());
  }
}
