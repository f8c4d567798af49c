/*
 * Builds StorytellerClipsControllerManager.StorytellerClipsControllerProvider from nineteen
 * dependencies, each held as its own Provider. The constructor and create() only store the
 * providers. get() calls each provider once, in a fixed order, and hands the results to
 * newInstance, which alone invokes the target constructor. Every get() therefore yields a new
 * object, while whether its collaborators are fresh or shared depends on the binding behind each
 * Provider. The same nineteen-slot order is repeated in the fields, constructor, create(), get()
 * and newInstance().
 */
package com.torsano.ui.list.clips;

import com.torsano.clips.ClipSelectionUseCase;
import com.torsano.clips.ClipRepositoryHolder;
import com.torsano.clips.ClipsFlow;
import com.torsano.clips.ClipsHolder;
import com.torsano.clips.ClipSelector;
import com.torsano.clips.SelectClipUseCase;
import com.torsano.clips.SelectClipFromMemory;
import com.torsano.clips.ClipCollectionClearer;
import com.torsano.clips.CollectionAddUseCase;
import com.torsano.clips.ClipsHolder2;
import com.torsano.support.ImagePreloader;
import com.torsano.cache2.CacheListener;
import com.torsano.analytics3.ClipViewTracker;
import com.torsano.content.Handler2;
import com.torsano.usecases.OrderClipsUseCase;
import com.torsano.usecases2.LoggingStatusHolder;
import com.torsano.usecases2.ReadStatusSyncer;
import com.torsano.ui.list.delegate.ClipDelegateController;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory implements Factory<StorytellerClipsControllerManager.StorytellerClipsControllerProvider> {
  /**
   * Fields follow the constructor's parameter order, from the CacheListener first to the
   * ReadStatusSyncer last. Keeping that order across all five member lists keeps each value in its
   * slot. Names and types differ in places; for example, refreshClipFeedUseCaseProvider yields a
   * ClipsHolder.
   */
  private final Provider<CacheListener> videoPreloadServiceProvider;

  private final Provider<ClipViewTracker> clipPagerAnalyticsTrackerProvider;

  private final Provider<ClipsHolder> refreshClipFeedUseCaseProvider;

  private final Provider<SelectClipUseCase> selectClipUseCaseProvider;

  private final Provider<ClipSelector> selectClipByExternalIdUseCaseProvider;

  private final Provider<OrderClipsUseCase> orderClipsUseCaseProvider;

  private final Provider<ClipSelectionUseCase> openClipByIdUseCaseProvider;

  private final Provider<ClipDelegateController> clipDelegateControllerProvider;

  private final Provider<SelectClipFromMemory> selectDifferentClipUseCaseProvider;

  /**
   * Tenth slot. The CoroutineScope is fetched on every get() call like the other dependencies, so
   * each built provider receives whatever scope the binding supplies at that moment.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<ClipCollectionClearer> setCollectionUseCaseProvider;

  private final Provider<CollectionAddUseCase> setSearchQueryUseCaseProvider;

  private final Provider<ClipsFlow> getClipFeedUseCaseProvider;

  private final Provider<ClipRepositoryHolder> getClipByIdUseCaseProvider;

  /**
   * Handler2 here is the com.torsano.content type named in the imports, not the categorydetails
   * interface with the same simple name.
   */
  private final Provider<Handler2> storiesRepoProvider;

  private final Provider<LoggingStatusHolder> markClipAsViewedUseCaseProvider;

  private final Provider<ClipsHolder2> sortedClipFeedUseCaseProvider;

  private final Provider<ImagePreloader> loadingManagerProvider;

  private final Provider<ReadStatusSyncer> syncLocalClipSavedStatusUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created at construction.
   * A null provider is not rejected here; it surfaces as a NullPointerException only when get()
   * dereferences it.
   */
  public StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory(
      Provider<CacheListener> videoPreloadServiceProvider,
      Provider<ClipViewTracker> clipPagerAnalyticsTrackerProvider,
      Provider<ClipsHolder> refreshClipFeedUseCaseProvider,
      Provider<SelectClipUseCase> selectClipUseCaseProvider,
      Provider<ClipSelector> selectClipByExternalIdUseCaseProvider,
      Provider<OrderClipsUseCase> orderClipsUseCaseProvider,
      Provider<ClipSelectionUseCase> openClipByIdUseCaseProvider,
      Provider<ClipDelegateController> clipDelegateControllerProvider,
      Provider<SelectClipFromMemory> selectDifferentClipUseCaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ClipCollectionClearer> setCollectionUseCaseProvider,
      Provider<CollectionAddUseCase> setSearchQueryUseCaseProvider,
      Provider<ClipsFlow> getClipFeedUseCaseProvider,
      Provider<ClipRepositoryHolder> getClipByIdUseCaseProvider,
      Provider<Handler2> storiesRepoProvider,
      Provider<LoggingStatusHolder> markClipAsViewedUseCaseProvider,
      Provider<ClipsHolder2> sortedClipFeedUseCaseProvider,
      Provider<ImagePreloader> loadingManagerProvider,
      Provider<ReadStatusSyncer> syncLocalClipSavedStatusUseCaseProvider) {
    this.videoPreloadServiceProvider = videoPreloadServiceProvider;
    this.clipPagerAnalyticsTrackerProvider = clipPagerAnalyticsTrackerProvider;
    this.refreshClipFeedUseCaseProvider = refreshClipFeedUseCaseProvider;
    this.selectClipUseCaseProvider = selectClipUseCaseProvider;
    this.selectClipByExternalIdUseCaseProvider = selectClipByExternalIdUseCaseProvider;
    this.orderClipsUseCaseProvider = orderClipsUseCaseProvider;
    this.openClipByIdUseCaseProvider = openClipByIdUseCaseProvider;
    this.clipDelegateControllerProvider = clipDelegateControllerProvider;
    this.selectDifferentClipUseCaseProvider = selectDifferentClipUseCaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.setCollectionUseCaseProvider = setCollectionUseCaseProvider;
    this.setSearchQueryUseCaseProvider = setSearchQueryUseCaseProvider;
    this.getClipFeedUseCaseProvider = getClipFeedUseCaseProvider;
    this.getClipByIdUseCaseProvider = getClipByIdUseCaseProvider;
    this.storiesRepoProvider = storiesRepoProvider;
    this.markClipAsViewedUseCaseProvider = markClipAsViewedUseCaseProvider;
    this.sortedClipFeedUseCaseProvider = sortedClipFeedUseCaseProvider;
    this.loadingManagerProvider = loadingManagerProvider;
    this.syncLocalClipSavedStatusUseCaseProvider = syncLocalClipSavedStatusUseCaseProvider;
  }

  @Override
  public StorytellerClipsControllerManager.StorytellerClipsControllerProvider get() {
    // Java evaluates arguments left to right, so the providers run in slot order,
    // videoPreloadServiceProvider first and syncLocalClipSavedStatusUseCaseProvider nineteenth. If
    // one throws, the later ones are never called and nothing is built. All nineteen parameter
    // types of newInstance are distinct, so swapping two arguments here fails to compile instead
    // of misrouting a dependency.
    return newInstance(videoPreloadServiceProvider.get(), clipPagerAnalyticsTrackerProvider.get(), refreshClipFeedUseCaseProvider.get(), selectClipUseCaseProvider.get(), selectClipByExternalIdUseCaseProvider.get(), orderClipsUseCaseProvider.get(), openClipByIdUseCaseProvider.get(), clipDelegateControllerProvider.get(), selectDifferentClipUseCaseProvider.get(), coroutineScopeProvider.get(), setCollectionUseCaseProvider.get(), setSearchQueryUseCaseProvider.get(), getClipFeedUseCaseProvider.get(), getClipByIdUseCaseProvider.get(), storiesRepoProvider.get(), markClipAsViewedUseCaseProvider.get(), sortedClipFeedUseCaseProvider.get(), loadingManagerProvider.get(), syncLocalClipSavedStatusUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same nineteen providers in the same order.
   * Nothing is cached, so two create() calls give two independent factories.
   */
  public static StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory create(
      Provider<CacheListener> videoPreloadServiceProvider,
      Provider<ClipViewTracker> clipPagerAnalyticsTrackerProvider,
      Provider<ClipsHolder> refreshClipFeedUseCaseProvider,
      Provider<SelectClipUseCase> selectClipUseCaseProvider,
      Provider<ClipSelector> selectClipByExternalIdUseCaseProvider,
      Provider<OrderClipsUseCase> orderClipsUseCaseProvider,
      Provider<ClipSelectionUseCase> openClipByIdUseCaseProvider,
      Provider<ClipDelegateController> clipDelegateControllerProvider,
      Provider<SelectClipFromMemory> selectDifferentClipUseCaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ClipCollectionClearer> setCollectionUseCaseProvider,
      Provider<CollectionAddUseCase> setSearchQueryUseCaseProvider,
      Provider<ClipsFlow> getClipFeedUseCaseProvider,
      Provider<ClipRepositoryHolder> getClipByIdUseCaseProvider,
      Provider<Handler2> storiesRepoProvider,
      Provider<LoggingStatusHolder> markClipAsViewedUseCaseProvider,
      Provider<ClipsHolder2> sortedClipFeedUseCaseProvider,
      Provider<ImagePreloader> loadingManagerProvider,
      Provider<ReadStatusSyncer> syncLocalClipSavedStatusUseCaseProvider) {
    return new StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory(videoPreloadServiceProvider, clipPagerAnalyticsTrackerProvider, refreshClipFeedUseCaseProvider, selectClipUseCaseProvider, selectClipByExternalIdUseCaseProvider, orderClipsUseCaseProvider, openClipByIdUseCaseProvider, clipDelegateControllerProvider, selectDifferentClipUseCaseProvider, coroutineScopeProvider, setCollectionUseCaseProvider, setSearchQueryUseCaseProvider, getClipFeedUseCaseProvider, getClipByIdUseCaseProvider, storiesRepoProvider, markClipAsViewedUseCaseProvider, sortedClipFeedUseCaseProvider, loadingManagerProvider, syncLocalClipSavedStatusUseCaseProvider);
  }

  /**
   * Builds the controller provider directly from ready values, which lets callers skip the
   * providers entirely. Arguments are forwarded positionally in the order received; the
   * storiesRepository parameter carries the Handler2 that storiesRepoProvider supplies in get().
   */
  public static StorytellerClipsControllerManager.StorytellerClipsControllerProvider newInstance(
      CacheListener videoPreloadService, ClipViewTracker clipPagerAnalyticsTracker,
      ClipsHolder refreshClipFeedUseCase, SelectClipUseCase selectClipUseCase,
      ClipSelector selectClipByExternalIdUseCase, OrderClipsUseCase orderClipsUseCase,
      ClipSelectionUseCase openClipByIdUseCase, ClipDelegateController clipDelegateController,
      SelectClipFromMemory selectDifferentClipUseCase, CoroutineScope coroutineScope,
      ClipCollectionClearer setCollectionUseCase, CollectionAddUseCase setSearchQueryUseCase,
      ClipsFlow getClipFeedUseCase, ClipRepositoryHolder getClipByIdUseCase,
      Handler2 storiesRepository, LoggingStatusHolder markClipAsViewedUseCase,
      ClipsHolder2 sortedClipFeedUseCase, ImagePreloader loadingManager,
      ReadStatusSyncer syncLocalClipSavedStatusUseCase) {
    return new StorytellerClipsControllerManager.StorytellerClipsControllerProvider(videoPreloadService, clipPagerAnalyticsTracker, refreshClipFeedUseCase, selectClipUseCase, selectClipByExternalIdUseCase, orderClipsUseCase, openClipByIdUseCase, clipDelegateController, selectDifferentClipUseCase, coroutineScope, setCollectionUseCase, setSearchQueryUseCase, getClipFeedUseCase, getClipByIdUseCase, storiesRepository, markClipAsViewedUseCase, sortedClipFeedUseCase, loadingManager, syncLocalClipSavedStatusUseCase);
  }
}
