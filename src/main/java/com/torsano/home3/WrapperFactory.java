/*
 * Dagger factory whose get() wraps the HomeRepository its provider yields in a newly built
 * HomeRepositoryHolder on each call.
 */
package com.torsano.home3;

import com.torsano.homedomain.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapperFactory implements Factory<HomeRepositoryHolder> {
  public final Provider<HomeRepository> provider;

  public WrapperFactory(Provider<HomeRepository> provider) {
    this.provider = provider;
  }

  @Override
  public HomeRepositoryHolder get() {
    return new HomeRepositoryHolder(provider.get());
  }
}
