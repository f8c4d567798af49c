/*
 * Clips source implementation that only keeps the RepositoryProviders it is given.
 */
package com.torsano.pager;

public final class RepositoryBinding implements ClipsSource {

    public final RepositoryProviders providers;

    public RepositoryBinding(RepositoryProviders repositoryProviders) {
        this.providers = repositoryProviders;
    }
}
