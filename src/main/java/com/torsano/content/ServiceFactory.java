/*
 * Assembles a StoryListLoader from twelve injected providers covering logging, a view model, error
 * handling, story and ID-set fetching, settings, user attributes, preferences and ad data. The
 * constructor only stores the providers, so no dependency is created until get() runs. Each get()
 * call resolves all twelve in declaration order and passes them positionally, building a new
 * loader every time.
 */
package com.torsano.content;

import com.torsano.domain.usecases.attributes.UserAttributes;
import com.torsano.logging.AndroidLogger;
import com.torsano.preferences.Repository;
import com.torsano.settings2.SettingsSource;
import com.torsano.support.ErrorMarker;
import com.torsano.usecases.StoryAdsRepositoryHolderB;
import com.torsano.usecases.StoryAdsRepositoryHolderD;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<StoryListLoader> {

    /**
     * Supplies the AndroidLogger passed as the loader's first constructor argument.
     */
    public final Provider<AndroidLogger> first;

    /**
     * Supplies the BaseViewModel passed second; StoryListViewModelFactory in this package is one
     * factory that produces that type.
     */
    public final Provider<BaseViewModel> second;

    public final Provider<Handler2> handlerProvider;

    public final Provider<ErrorMarker> errorMarkerProvider;

    /**
     * Supplies the StoryRepository, which is a different type from the preferences Repository
     * further down.
     */
    public final Provider<StoryRepository> storyRepositoryProvider;

    public final Provider<PageIdSetFetcher> pageIdSetFetcherProvider;

    public final Provider<ClipIdSetFetcher> clipIdSetFetcherProvider;

    public final Provider<SettingsSource> settingsSourceProvider;

    public final Provider<UserAttributes> userAttributesProvider;

    /**
     * Supplies the preferences Repository, passed tenth, after the settings source and the user
     * attributes.
     */
    public final Provider<Repository> repositoryProvider;

    /**
     * The D holder is passed before the B holder, matching the loader's final two parameters.
     */
    public final Provider<StoryAdsRepositoryHolderD> storyAdsRepositoryHolderDProvider;

    public final Provider<StoryAdsRepositoryHolderB> storyAdsRepositoryHolderBProvider;

    /**
     * Only stores references; none of the providers is called here.
     */
    public ServiceFactory(final Provider<AndroidLogger> first,
                          final Provider<BaseViewModel> second,
                          final Provider<Handler2> handlerProvider,
                          final Provider<ErrorMarker> errorMarkerProvider,
                          final Provider<StoryRepository> storyRepositoryProvider,
                          final Provider<PageIdSetFetcher> pageIdSetFetcherProvider,
                          final Provider<ClipIdSetFetcher> clipIdSetFetcherProvider,
                          final Provider<SettingsSource> settingsSourceProvider,
                          final Provider<UserAttributes> userAttributesProvider,
                          final Provider<Repository> repositoryProvider,
                          final Provider<StoryAdsRepositoryHolderD> storyAdsRepositoryHolderDProvider,
                          final Provider<StoryAdsRepositoryHolderB> storyAdsRepositoryHolderBProvider) {
        this.first = first;
        this.second = second;
        this.handlerProvider = handlerProvider;
        this.errorMarkerProvider = errorMarkerProvider;
        this.storyRepositoryProvider = storyRepositoryProvider;
        this.pageIdSetFetcherProvider = pageIdSetFetcherProvider;
        this.clipIdSetFetcherProvider = clipIdSetFetcherProvider;
        this.settingsSourceProvider = settingsSourceProvider;
        this.userAttributesProvider = userAttributesProvider;
        this.repositoryProvider = repositoryProvider;
        this.storyAdsRepositoryHolderDProvider = storyAdsRepositoryHolderDProvider;
        this.storyAdsRepositoryHolderBProvider = storyAdsRepositoryHolderBProvider;
    }

    /**
     * Every provider is called on each invocation, and a provider that throws aborts the whole
     * build. Because arguments are positional, adding or reordering a StoryListLoader parameter
     * means changing this call together with the fields and the constructor.
     */
    @Override
    public StoryListLoader get() {
        return new StoryListLoader(first.get(), second.get(), handlerProvider.get(),
                errorMarkerProvider.get(), storyRepositoryProvider.get(),
                pageIdSetFetcherProvider.get(), clipIdSetFetcherProvider.get(),
                settingsSourceProvider.get(), userAttributesProvider.get(),
                repositoryProvider.get(), storyAdsRepositoryHolderDProvider.get(),
                storyAdsRepositoryHolderBProvider.get());
    }

}
