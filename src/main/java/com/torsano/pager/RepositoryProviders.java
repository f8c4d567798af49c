/*
 * Holds three injection providers, for source, repository and coordinator, stored in constructor
 * order and not invoked here.
 */
package com.torsano.pager;

import javax.inject.Provider;

public final class RepositoryProviders {

    public final Provider sourceProvider;
    public final Provider repositoryProvider;
    public final Provider coordinatorProvider;

    public RepositoryProviders(Provider source, Provider repository, Provider coordinator) {
        this.sourceProvider = source;
        this.repositoryProvider = repository;
        this.coordinatorProvider = coordinator;
    }
}
