/*
 * Dagger factory that builds a new ClipSelectionUseCase on each get() from six providers. It
 * fetches them in constructor order, each yielding in turn an AndroidLogger, StoryRepository,
 * SelectClipUseCase, ClipSelector, ClipsHolder and CoroutineScope, and passes them on
 * positionally.
 */
package com.torsano.clips;

import com.torsano.logging.AndroidLogger;
import com.torsano.repository.StoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

// Concrete class implementing factory and content creation
public final class ViewModelFactory implements Factory {
    public final Provider dataProvider;
    public final Provider configProvider;
    public final Provider itemsProvider;
    public final Provider pagesProvider;
    public final Provider cacheProvider;
    public final Provider scopeProvider;

    @Override
    public final Object get() {
        // Each provider's value is cast to the type its slot expects, so a provider passed in the
        // wrong constructor position throws ClassCastException at the first mismatched cast. Every
        // call fetches all six values afresh, and whether a provider hands back a shared object or
        // a new one depends on that provider.
        AndroidLogger logger = (AndroidLogger) dataProvider.get();
        StoryRepository repository = (StoryRepository) configProvider.get();
        SelectClipUseCase selectClipUseCase = (SelectClipUseCase) itemsProvider.get();
        ClipSelector clipSelector = (ClipSelector) pagesProvider.get();
        ClipsHolder clipsHolder = (ClipsHolder) cacheProvider.get();
        CoroutineScope scope = (CoroutineScope) scopeProvider.get();
        return new ClipSelectionUseCase(logger, repository, selectClipUseCase, clipSelector, clipsHolder, scope);
    }

    public ViewModelFactory(Provider dataProvider, Provider configProvider, Provider itemsProvider,
            Provider pagesProvider, Provider cacheProvider, Provider scopeProvider) {
        this.dataProvider = dataProvider;
        this.configProvider = configProvider;
        this.itemsProvider = itemsProvider;
        this.pagesProvider = pagesProvider;
        this.cacheProvider = cacheProvider;
        this.scopeProvider = scopeProvider;
    }
}
