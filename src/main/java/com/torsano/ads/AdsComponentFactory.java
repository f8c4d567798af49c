/*
 * Dagger factory that builds a StorytellerDataSource from fifteen injected providers. The
 * constructor only stores the providers, so no dependency is resolved until get() is called. Each
 * get() call resolves every provider once and passes the results to a newly created
 * StorytellerDataSource. Whether those dependencies are shared between calls depends on how each
 * Provider is scoped, not on this class. The fields are public and final, so the set of providers
 * is fixed once the factory exists.
 */
package com.torsano.ads;

import com.torsano.content.UserStatusHandler;
import com.torsano.content.StoryListLoader;
import com.torsano.context.ThemeResolver;
import com.torsano.logging.AndroidLogger;
import com.torsano.support.ErrorMarker;
import com.torsano.support.QueueMarker;
import com.torsano.support.UiMarker;
import com.torsano.usecases.PageAdsDependencies;
import com.torsano.usecases.PagesWithAdsDependencies;
import com.torsano.usecases.ShouldRequestAdForPageUseCase;
import com.torsano.usecases.ShouldRequestAdForStoryUseCase;
import com.torsano.usecases.StoriesWithAdsDependencies;
import com.torsano.usecases.StoryAdsDependencies;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsComponentFactory implements Factory<StorytellerDataSource> {
  public final Provider<ErrorMarker> reporterProvider;

  public final Provider<QueueMarker> storeProvider;

  public final Provider<UiMarker> loaderProvider;

  public final Provider<UserStatusHandler> sessionProvider;

  public final Provider<AndroidLogger> clientProvider;

  public final Provider<StoryListLoader> mediatorProvider;

  public final Provider<ThemeResolver> cacheProvider;

  public final Provider<StoriesDataModel> configProvider;

  public final Provider<StoryNavigator> trackerProvider;

  public final Provider<PageAdsDependencies> queueProvider;

  public final Provider<StoryAdsDependencies> dispatcherProvider;

  public final Provider<StoriesWithAdsDependencies> factoryProvider;

  public final Provider<PagesWithAdsDependencies> registryProvider;

  public final Provider<ShouldRequestAdForStoryUseCase> observerProvider;

  public final Provider<ShouldRequestAdForPageUseCase> scopeProvider;

  /**
   * Each parameter is stored unchanged in the field of the same name. None is checked for null
   * here, so a null provider only fails when get() dereferences it.
   */
  public AdsComponentFactory(Provider<ErrorMarker> reporterProvider,
      Provider<QueueMarker> storeProvider, Provider<UiMarker> loaderProvider,
      Provider<UserStatusHandler> sessionProvider, Provider<AndroidLogger> clientProvider,
      Provider<StoryListLoader> mediatorProvider, Provider<ThemeResolver> cacheProvider,
      Provider<StoriesDataModel> configProvider, Provider<StoryNavigator> trackerProvider,
      Provider<PageAdsDependencies> queueProvider,
      Provider<StoryAdsDependencies> dispatcherProvider,
      Provider<StoriesWithAdsDependencies> factoryProvider,
      Provider<PagesWithAdsDependencies> registryProvider,
      Provider<ShouldRequestAdForStoryUseCase> observerProvider,
      Provider<ShouldRequestAdForPageUseCase> scopeProvider) {
    this.reporterProvider = reporterProvider;
    this.storeProvider = storeProvider;
    this.loaderProvider = loaderProvider;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.mediatorProvider = mediatorProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
    this.queueProvider = queueProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.factoryProvider = factoryProvider;
    this.registryProvider = registryProvider;
    this.observerProvider = observerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public StorytellerDataSource get() {
    // Arguments go positionally in parameter order, from reporterProvider (ErrorMarker) through
    // scopeProvider (ShouldRequestAdForPageUseCase), and must line up with StorytellerDataSource's
    // constructor. Java evaluates them left to right, so an exception from any provider's get()
    // stops the later providers from being resolved and no instance is built.
    return new StorytellerDataSource(reporterProvider.get(), storeProvider.get(), loaderProvider.get(), sessionProvider.get(), clientProvider.get(), mediatorProvider.get(), cacheProvider.get(), configProvider.get(), trackerProvider.get(), queueProvider.get(),dispatcherProvider.get(),factoryProvider.get(),registryProvider.get(), observerProvider.get(),scopeProvider.get());
  }
}
