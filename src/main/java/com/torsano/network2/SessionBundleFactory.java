/*
 * Dagger factory that builds an ApiHeaderInterceptor from a preferences Repository provider and an
 * AndroidLogger provider.
 */
package com.torsano.network2;

import com.torsano.logging.AndroidLogger;
import com.torsano.preferences.Repository;

import dagger.internal.Factory;

public final class SessionBundleFactory implements Factory<ApiHeaderInterceptor> {
  public final javax.inject.Provider<Repository> bundleProvider;

  public final javax.inject.Provider<AndroidLogger> sessionProvider;

  public SessionBundleFactory(javax.inject.Provider<Repository> bundleProvider,
      javax.inject.Provider<AndroidLogger> sessionProvider) {
    this.bundleProvider = bundleProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public final ApiHeaderInterceptor get() {
    // Both providers are queried on every call, the repository first, and a new interceptor is
    // created each time.
    return new ApiHeaderInterceptor(bundleProvider.get(), sessionProvider.get());
  }
}
