/*
 * Groups four injection providers, one per view model factory field, stored in the same order as
 * the constructor parameters and not invoked here.
 */
package com.torsano.pager;

import javax.inject.Provider;

public final class ViewModelFactories {

    public final Provider categoriesViewModelFactoryProvider;

    public final Provider feedViewModelFactoryProvider;

    public final Provider clipsViewModelFactoryProvider;

    public final Provider storyPageViewModelFactoryProvider;

    /**
     * Arguments are assigned as passed, with no null checks or copying.
     */
    public ViewModelFactories(Provider categoriesViewModelFactoryProvider, Provider feedViewModelFactoryProvider, Provider clipsViewModelFactoryProvider, Provider storyPageViewModelFactoryProvider) {

        this.categoriesViewModelFactoryProvider = categoriesViewModelFactoryProvider;

        this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;

        this.clipsViewModelFactoryProvider = clipsViewModelFactoryProvider;

        this.storyPageViewModelFactoryProvider = storyPageViewModelFactoryProvider;
    }
}
