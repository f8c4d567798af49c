/*
 * Dagger factory for SearchRemoteSource. get() resolves the SearchApi and UserAttributes
 * providers, in that order, and passes them to a new SearchRemoteSource. Nothing is resolved at
 * construction, so binding errors appear only when get() runs.
 */
package com.torsano.search;

import com.torsano.domain.usecases.attributes.UserAttributes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttributedSessionFactory implements Factory<SearchRemoteSource> {
  public final Provider<SearchApi> sessionProvider;

  public final Provider<UserAttributes> attributesProvider;

  public AttributedSessionFactory(Provider<SearchApi> sessionProvider,
      Provider<UserAttributes> attributesProvider) {
    this.sessionProvider = sessionProvider;
    this.attributesProvider = attributesProvider;
  }

  @Override
  public SearchRemoteSource get() {
    return new SearchRemoteSource(sessionProvider.get(), attributesProvider.get());
  }
}
