/*
 * Dagger factory that resolves a SearchApi and wraps it in a new SearchSuggestionsSource each time
 * get() is called.
 */
package com.torsano.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionHolderFactory implements Factory<SearchSuggestionsSource> {
  public final Provider<SearchApi> provider;

  public SessionHolderFactory(Provider<SearchApi> provider) {
    this.provider = provider;
  }

  @Override
  public SearchSuggestionsSource get() {
    return new SearchSuggestionsSource(provider.get());
  }
}
