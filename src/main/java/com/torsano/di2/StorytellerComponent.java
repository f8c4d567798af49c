/*
 * Builds one scope's object graph. The constructor stores the parent SdkComponent and the AdsKey,
 * then initProviders wires one provider per scoped service, mostly lazy lambdas over the parent's
 * providers and over fields assigned earlier in the same method. During construction only provider
 * objects are made. A service object is created when a getter or another provider first calls
 * get(), and that call pulls in its own dependencies through the providers it closes over. Several
 * fields alias one provider, so those names yield one shared instance.
 */
package com.torsano.di2;

import com.torsano.ads.AdRequestRepository;
import com.torsano.ads.api.AdsSourceContract;
import com.torsano.ads.di.DefaultSettingsFetcher;
import com.torsano.ads.di.SettingsApi;
import com.torsano.ads2.DefaultAdsItemSource;
import com.torsano.analytics3.ActivityTrackerBase;
import com.torsano.analytics3.ClipAnalyticsUseCases;
import com.torsano.analytics3.ClipViewTracker;
import com.torsano.analytics3.ClipReporterProvider;
import com.torsano.analytics3.DefaultAnalyticsTracker;
import com.torsano.analytics3.SearchActivityTracker;
import com.torsano.analytics3.VideoPlayerAnalyticsFactory;
import com.torsano.cache.SharingTextBuilder;
import com.torsano.clips.ClipSourceHolder;
import com.torsano.clips.ClipStatusReader;
import com.torsano.clips.ClipsSource;
import com.torsano.deeplink.ClipSharer;
import com.torsano.clips.ClipAdMerger;
import com.torsano.clips.ClipCollectionClearer;
import com.torsano.clips.ClipRepositoryHolder;
import com.torsano.clips.ClipSelectionUseCase;
import com.torsano.clips.ClipSelector;
import com.torsano.clips.ClipsFlow;
import com.torsano.clips.ClipsHolder;
import com.torsano.clips.ClipsHolder2;
import com.torsano.clips.ClipsLookup;
import com.torsano.clips.CollectionAddUseCase;
import com.torsano.clips.IoDispatcherHolder;
import com.torsano.clips.SelectClipFromMemory;
import com.torsano.clips.SelectClipUseCase;
import com.torsano.clips.SettingsSource;
import com.torsano.clips2.ClipsRepository;
import com.torsano.clips2.UserAttributesStore;
import com.torsano.clips3.ProfileFactory;
import com.torsano.content.Handler2;
import com.torsano.player.PlayerController;
import com.torsano.preferences.Store;
import com.torsano.pager.SimpleFactory;
import com.torsano.repository.StoryObserver;
import com.torsano.ui.list.clips.StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory;
import com.torsano.ui.list.delegate.ClipDelegateController;
import com.torsano.ui.list.delegate.ClipEventHandlingImpl;
import com.torsano.ui.list.delegate.ClipPagerEventHandlingImpl;
import com.torsano.ui.list.delegate.InteractionEventHandlingImpl;
import com.torsano.usecases.OrderClipsUseCase;
import com.torsano.usecases2.LoggingStatusHolder;
import com.torsano.usecases2.ReadStatusSyncer;
import com.torsano.userattributes.UserAttributesStorage;
import com.torsano.ads.AdsContainerRegistry;
import com.torsano.ads.AdsKey;
import com.torsano.ads.StoriesDataModel;
import com.torsano.ads.StoryNavigator;
import com.torsano.ads.StorytellerDataSource;
import com.torsano.ads2.StorytellerAdRemoteDataSourceImpl;
import com.torsano.ads2.AdsAdapterFactory;
import com.torsano.ads2.AdsModule;
import com.torsano.ads2.AdsRepositoryFactory;
import com.torsano.clips.PresenterFactory;
import com.torsano.di3.EmptyState;
import com.torsano.di3.PairFactory;
import com.torsano.di3.QuadFactory;
import com.torsano.di3.SecondPairFactory;
import com.torsano.analytics3.AdActivityTrackerFactory;
import com.torsano.analytics3.ClipActivityLoggerFactory;
import com.torsano.analytics3.StoryActivityLoggerFactory;
import com.torsano.analytics3.StoryEventTracker;
import com.torsano.analytics3.StoryEventTrackerFactory;
import com.torsano.analytics3.TrackingActivityReporterFactory;
import com.torsano.analytics3.AnalyticsTracker2;
import com.torsano.analytics3.AnalyticsTracker;
import com.torsano.analytics3.UnfollowDismissCallback;
import com.torsano.api.StoryApi;
import com.torsano.components.ScopeContainer;
import com.torsano.content.ClipIdSetFetcher;
import com.torsano.content.PageIdSetFetcher;
import com.torsano.content.StoryListLoader;
import com.torsano.content.StoryListViewModel;
import com.torsano.content.StoryRepository;
import com.torsano.content.UserStatusHandler;
import com.torsano.context.ContextThemeResolver;
import com.torsano.context.ThemeResolver;
import com.torsano.domain.usecases.attributes.UserAttributes;
import com.torsano.inmemory.InMemorySettingsDataSource;
import com.torsano.interaction.InteractionCallback;
import com.torsano.network.InteractionDaemon;
import com.torsano.preferences.Repository;
import com.torsano.logging.AndroidLogger;
import com.torsano.managers.DefaultQueueMarker;
import com.torsano.preferences.PreferenceService;
import com.torsano.search.SearchApi;
import com.torsano.settings2.LocalSettingsStore;
import com.torsano.settings2.SettingsRepository;
import com.torsano.support.ErrorEventBus;
import com.torsano.support.EventBus;
import com.torsano.support.EventChannel;
import com.torsano.support.ImagePreloader;
import com.torsano.support.UiMarker;
import com.torsano.usecases.ClockHolder;
import com.torsano.usecases.MergePagesWithAdsUseCase;
import com.torsano.usecases.PageAdsDependencies;
import com.torsano.usecases.PagesWithAdsDependencies;
import com.torsano.usecases.StoriesWithAdsDependencies;
import com.torsano.usecases.StoryAdsDependencies;
import com.torsano.usecases.ShouldRequestAdForPageUseCase;
import com.torsano.usecases.ShouldRequestAdForStoryUseCase;
import com.torsano.usecases.StoryAdsRepositoryHolder;
import com.torsano.usecases2.InteractionServiceHolder;
import com.torsano.usecases2.PageReadTracker;
import com.torsano.usecases2.PollAnswerUseCases;
import com.torsano.usecases2.QuizAnswerUseCases;
import com.torsano.usecases2.StatusRepoHolder;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Each instance holds its own DoubleCheck providers, so two scopes built with equal keys still get
 * separate objects; only what the parent SdkComponent provides is common to them.
 */
public final class StorytellerComponent implements ScopeContainer {
    /**
     * Wraps the AdsKey as a constant provider, so the analytics factories can take the key
     * alongside their other providers; every get() returns that same key.
     */
    public Factory scopeInstance;
    /**
     * Not wrapped and not memoized here: this is the parent's own sdkConfigProvider object, so the
     * scope logs through whatever that provider yields.
     */
    public Provider logger;
    /** The scope's clip theme holder (a ContextThemeResolver on the app context). */
    public Provider theme;
    /**
     * The scope's story theme holder, a ThemeResolver; the data source applies it to its pager. Kotlin
     * callers read it as stateCache through getStateCache().
     */
    public Provider themeHolder;
    /** Story-load results (FetchStoriesComplete) of this scope's list. */
    public Provider errorEventHolder;
    /** Interaction events and recorded user activity of this scope. */
    public Provider eventBusHolder;
    /** The pager activity's events, an EventChannel. */
    public Provider<UiMarker> drawer;
    /** A queue of interaction events, a DefaultQueueMarker. */
    public Provider threadScheduler;
    /**
     * The story ads' request repository; statsStore wraps it, and dataSource also reads it
     * directly to build the two should-request use cases.
     */
    public Provider adsRepository;
    /**
     * Holds the one AdRequestRepository from adsRepository; cacheWriter and dataSource both read
     * this provider, so they share one holder.
     */
    public Provider<StoryAdsRepositoryHolder> statsStore;
    /**
     * The story list loader; dataSource takes it, so the first getDataSource() call also builds
     * this loader.
     */
    public Provider<StoryListLoader> cacheWriter;
    /** Provides the scope's StoriesDataModel. */
    public Provider eventBus;
    /**
     * Navigator over the StoriesDataModel from eventBus; dataSource and bookmarkStore both take
     * it.
     */
    public Provider storyNavigator;
    /** Story analytics (StoryActivityLogger). */
    public Provider mediaSource;
    /**
     * Ad activity tracker, built from the same five inputs as mediaSource and textRenderer;
     * sessionAnalytics hands it to ClipViewTracker.
     */
    public Provider adAnalytics;
    /** Clip analytics (ClipActivityLogger). */
    public Provider textRenderer;
    /** Clip video analytics (VideoPlayerAnalytics). */
    public Provider clipReporter;
    /**
     * Its lambda pulls errorEventHolder, eventBusHolder, drawer, cacheWriter, themeHolder,
     * eventBus, storyNavigator, adsRepository and statsStore, so its first get() builds all of
     * them that are not built yet.
     */
    public Provider dataSource;
    /** Story event tracking (StoryEventTracker). */
    public Provider bookmarkStore;
    /** The scope's clip controller provider (StorytellerClipsControllerProvider). */
    public Provider clipsControllerProvider;
    /** The clips repository of this scope (clips2.ClipsRepository). */
    public Provider clipsRepository;
    /** The scope's in-memory clips (a ClipRepository, or a feed over the parent scope's one). */
    public Provider mediaService;
    /** The clip ads' loading (LoadAdsParams). */
    public Provider clipAdsParams;
    /** Clip view tracking (ClipViewTracker); progressStore is the same provider. */
    public Provider sessionAnalytics;
    public Provider progressStore;
    /** The clip feed (ClipsFlow). */
    public Provider clipCollector;
    /**
     * A ClipSourceHolder over the same AdsSourceContract that the other clip readers use.
     */
    public Provider sectionHeaderProvider;
    /**
     * A ClipStatusReader over the clips contract; clipStateRepository aliases this very provider.
     */
    public Provider themeStore;
    /** The clips' status reader, as the clip pager reads it; the same provider as themeStore. */
    public Provider clipStateRepository;
    /**
     * A ClipsSource over the clips contract.
     */
    public Provider progressTracker;
    /**
     * Builds a ClipSharer from the app context, the logger and sharing text taken from the scope's
     * SettingsRepository.
     */
    public Provider<ClipSharer> sceneStore;
    /**
     * Built by a SimpleFactory that takes no inputs from this scope.
     */
    public Provider<com.torsano.pager.SettingsHolder> settingsHolder;
    /** The clips' load results, the same ErrorEventBus as errorEventHolder. */
    public Provider playbackState;
    /** Search analytics (SearchActivityTracker over a DefaultAnalyticsTracker). */
    public Provider searchTracker;
    /**
     * The app-level component; initProviders reads its providers, and getSdkComponent returns it.
     */
    public final SdkComponent parentComponent;
    /**
     * The key this scope was built for; scopeInstance wraps the same value.
     */
    public final AdsKey moduleScope;

    /**
     * Order inside this method is a dependency order: a field may be passed on only after the line
     * that assigns it. Every provider is wrapped by DoubleCheck, so each object is built on its first
     * get() and then shared for the life of this scope.
     */
    public final void initProviders(AppModule appModule, AdsKey adsKey) {
        // Captured in a local so the lambdas can close over it; each lambda reads the app
        // providers when get() runs, not while this method runs.
        SdkComponent app = this.parentComponent;
        this.scopeInstance = InstanceFactory.create(adsKey);
        // A plain assignment with no DoubleCheck: the parent's provider is reused as it is.
        this.logger = app.sdkConfigProvider;
        // The app Context is fetched on the first get(), not when this line runs.
        this.theme = DoubleCheck.provider((Factory) () -> new ContextThemeResolver((Context) app.contextFactory.get()));
        // These three take no arguments, so each scope gets one instance from the no-arg
        // constructor on first use.
        this.themeHolder = DoubleCheck.provider((Factory) ThemeResolver::new);
        this.errorEventHolder = DoubleCheck.provider((Factory) ErrorEventBus::new);
        this.eventBusHolder = DoubleCheck.provider((Factory) EventBus::new);
        // The channel gets the coroutine scope from the parent's storeProvider; dataSource and
        // delegateController both read drawer, so stories and clips share one channel.
        this.drawer = DoubleCheck.provider((Factory) () -> new EventChannel((CoroutineScope) app.storeProvider.get()));
        this.threadScheduler = DoubleCheck.provider((Factory) DefaultQueueMarker::new);
        // The settings of this scope's ads and clips, fetched once for it.
        Provider settingsRepository = DoubleCheck.provider((Factory) () -> new SettingsRepository(
                new DefaultSettingsFetcher((SettingsApi) app.viewerProvider.get()), new InMemorySettingsDataSource(),
                (AndroidLogger) app.sdkConfigProvider.get(), (CoroutineScope) app.storeProvider.get(), Dispatchers.getIO()));
        // Daemon, reporter and preferences are the app's; the key and the event bus are this scope's.
        this.mediaSource = DoubleCheck.provider(new StoryActivityLoggerFactory(this.scopeInstance, app.themeStoreProvider,
                this.eventBusHolder, app.interactionReporterProvider, app.localeProvider));
        // Same inputs as the story logger above, but this one is an AdActivityTracker.
        this.adAnalytics = DoubleCheck.provider(new AdActivityTrackerFactory(this.scopeInstance, app.themeStoreProvider,
                this.eventBusHolder, app.interactionReporterProvider, app.localeProvider));
        // Clip activity logger; sessionAnalytics casts it to ClipAnalyticsUseCases.
        this.textRenderer = DoubleCheck.provider(new ClipActivityLoggerFactory(this.scopeInstance, app.themeStoreProvider,
                this.eventBusHolder, app.interactionReporterProvider, app.localeProvider));
        // Unlike the three trackers above, this factory takes no scope key, only the app's
        // providers and this scope's event bus.
        this.clipReporter = DoubleCheck.provider(new VideoPlayerAnalyticsFactory(app.themeStoreProvider,
                this.eventBusHolder, app.interactionReporterProvider, app.localeProvider));
        // Its coroutine scope comes from mapperProvider, where most other lambdas in this method
        // use storeProvider.
        this.adsRepository = DoubleCheck.provider((Factory) () -> new AdRequestRepository(new DefaultAdsItemSource(),
                (AndroidLogger) app.sdkConfigProvider.get(), (CoroutineScope) app.mapperProvider.get(),
                new StorytellerAdRemoteDataSourceImpl((StoryApi) app.authProvider.get())));
        // Reads adsRepository inside the lambda, so building this holder also builds the
        // AdRequestRepository once.
        this.statsStore = DoubleCheck.provider((Factory) () -> new StoryAdsRepositoryHolder((AdRequestRepository) this.adsRepository.get()));
        // The StoryListViewModel, StoryRepository and id fetchers are made inside the lambda, and
        // DoubleCheck runs it once, so there is one of each per scope; statsStore.get() fills two
        // parameters with the same holder.
        this.cacheWriter = DoubleCheck.provider((Factory) () -> new StoryListLoader(
                (AndroidLogger) app.sdkConfigProvider.get(),
                new StoryListViewModel(),
                (UserStatusHandler) app.sessionStoreProvider.get(),
                (ErrorEventBus) this.errorEventHolder.get(),
                new StoryRepository((StoryApi) app.authProvider.get(), (SearchApi) app.viewModelProvider.get()),
                new PageIdSetFetcher((StoryApi) app.authProvider.get()),
                new ClipIdSetFetcher((StoryApi) app.authProvider.get()),
                (LocalSettingsStore) app.themeApplier.get(),
                (UserAttributes) app.userAttributesProvider.get(),
                (PreferenceService) app.themeStoreProvider.get(),
                (StoryAdsRepositoryHolder) this.statsStore.get(),
                (StoryAdsRepositoryHolder) this.statsStore.get()));
        // One StatusRepoHolder is shared by the page read tracker and both answer use cases, so
        // all three see the same user status handler.
        this.eventBus = DoubleCheck.provider((Factory) () -> {
            StatusRepoHolder statusHolder = new StatusRepoHolder((UserStatusHandler) app.sessionStoreProvider.get());
            // The story activity logger serves as the analytics for both poll and quiz answers.
            AnalyticsTracker2 analytics = (AnalyticsTracker2) this.mediaSource.get();
            return new StoriesDataModel(
                    (ImagePreloader) app.imageViewModelProvider.get(),
                    new PageReadTracker(new InteractionServiceHolder((InteractionCallback) app.interactionReporterProvider.get()),
                            (AndroidLogger) app.sdkConfigProvider.get(), statusHolder),
                    ClockHolder.INSTANCE,
                    new PollAnswerUseCases(statusHolder, analytics),
                    new QuizAnswerUseCases(statusHolder, analytics),
                    (AdsContainerRegistry) app.analyticsHelperProvider.get(),
                    (CoroutineScope) app.storeProvider.get(),
                    (AndroidLogger) app.sdkConfigProvider.get());
        });
        // Reading eventBus here builds the StoriesDataModel first if no caller has built it yet.
        this.storyNavigator = DoubleCheck.provider((Factory) () -> new StoryNavigator((StoriesDataModel) this.eventBus.get()));
        // The helpers are made once inside this lambda, so the two should-request use cases and
        // the merge use case are shared by the bundles passed below.
        this.dataSource = DoubleCheck.provider((Factory) () -> {
            AdRequestRepository ads = (AdRequestRepository) this.adsRepository.get();
            StoriesDataModel model = (StoriesDataModel) this.eventBus.get();
            SettingsRepository settings = (SettingsRepository) settingsRepository.get();
            // storyAds and pageAds each appear twice in the constructor call: once inside their
            // ads dependency bundle and once as their own arguments.
            ShouldRequestAdForStoryUseCase storyAds = new ShouldRequestAdForStoryUseCase(ads);
            ShouldRequestAdForPageUseCase pageAds = new ShouldRequestAdForPageUseCase(ads);
            // This single holder fills three slots of both the page and the story ads bundles.
            StoryAdsRepositoryHolder adsHolder = this.statsStore.get();
            // Built from the model's mark-page-as-read use case; one instance serves both the
            // stories and the pages bundle.
            MergePagesWithAdsUseCase mergeWithAds = new MergePagesWithAdsUseCase(model.getMarkPageAsReadUseCase());
            return new StorytellerDataSource(
                    (ErrorEventBus) this.errorEventHolder.get(),
                    (EventBus) this.eventBusHolder.get(),
                    (EventChannel) this.drawer.get(),
                    (UserStatusHandler) app.sessionStoreProvider.get(),
                    (AndroidLogger) app.sdkConfigProvider.get(),
                    (StoryListLoader) this.cacheWriter.get(),
                    (ThemeResolver) this.themeHolder.get(),
                    (StoriesDataModel) this.eventBus.get(),
                    (StoryNavigator) this.storyNavigator.get(),
                    new PageAdsDependencies(settings, adsHolder, adsHolder, pageAds, adsHolder),
                    new StoryAdsDependencies(settings, adsHolder, adsHolder, storyAds, adsHolder),
                    new StoriesWithAdsDependencies(model, mergeWithAds),
                    new PagesWithAdsDependencies(model, mergeWithAds),
                    storyAds,
                    pageAds);
        });
        // Wraps the same SettingsRepository instance, so clip ads read the settings that the story
        // side also uses.
        Provider settingsSource = DoubleCheck.provider((Factory) () -> new SettingsSource((SettingsRepository) settingsRepository.get()));
        // The parent's providers are passed as providers, not as resolved values, so
        // ClipAdsFactory decides when each one is read.
        this.mediaService = DoubleCheck.provider(new ClipAdsFactory(appModule, this.scopeInstance, app.clipsControllerManager,
                InstanceFactory.create(ClipAdMerger.INSTANCE), settingsSource, app.networkModuleProvider, app.cacheProvider,
                app.loggerProvider, app.storeProvider));
        // Takes the in-memory clip store from mediaService, so the first build of this repository
        // builds mediaService first.
        this.clipsRepository = DoubleCheck.provider((Factory) () -> new ClipsRepository(
                (StoryObserver) new ProfileFactory(app.clientProviderRetro, app.viewModelProvider, app.userAttributesProvider).get(),
                (com.torsano.repository.StoryRepository) this.mediaService.get(),
                new UserAttributesStore((UserAttributesStorage) app.userAttributesServiceProvider.get()),
                new DefaultAdsItemSource(),
                (AndroidLogger) app.sdkConfigProvider.get(),
                (ErrorEventBus) this.errorEventHolder.get(),
                Dispatchers.getIO(),
                Dispatchers.getMain(),
                new IoDispatcherHolder(Dispatchers.getIO())));
        // Not wrapped in DoubleCheck, but it only casts the memoized clipsRepository, so every
        // reader of contract sees the same repository.
        Provider contract = (Factory) () -> (AdsSourceContract) this.clipsRepository.get();
        // The ads between clips (clips/LoadClipAdsAction), from the API or the app's delegate.
        Provider clipAdRepository = DoubleCheck.provider(new AdsRepositoryFactory(AdsModule.defaultProvider,
                app.sdkConfigProvider, new AdsAdapterFactory(app.authProvider)));
        // The presenter gets the contract, a QuadFactory of the settings, an empty state and two
        // pair factories over the clip ad repository and the contract, plus the IO dispatcher as a
        // constant provider.
        this.clipAdsParams = DoubleCheck.provider(new PresenterFactory(contract, new QuadFactory(settingsRepository,
                (Factory) EmptyState::new, new PairFactory(clipAdRepository, contract), new SecondPairFactory(clipAdRepository, contract)),
                InstanceFactory.create(Dispatchers.getIO())));
        // Joins the clip analytics, a lookup over the clips contract, the ad tracker and the app's
        // player controller.
        this.sessionAnalytics = DoubleCheck.provider((Factory) () -> new ClipViewTracker(
                (ClipAnalyticsUseCases) this.textRenderer.get(), new ClipsLookup((AdsSourceContract) contract.get()),
                (ActivityTrackerBase) this.adAnalytics.get(), (PlayerController) app.cacheDataSourceProvider.get()));
        // An alias, not a second tracker: both names yield one ClipViewTracker.
        this.progressStore = this.sessionAnalytics;
        this.playbackState = this.errorEventHolder;
        // The ClipsFlow lambda passed to clipsControllerProvider below is separate and unwrapped,
        // so it does not return this instance.
        this.clipCollector = DoubleCheck.provider((Factory) () -> new ClipsFlow((AdsSourceContract) contract.get()));
        this.sectionHeaderProvider = DoubleCheck.provider((Factory) () -> new ClipSourceHolder((AdsSourceContract) contract.get()));
        this.themeStore = DoubleCheck.provider((Factory) () -> new ClipStatusReader((AdsSourceContract) contract.get()));
        this.clipStateRepository = this.themeStore;
        this.progressTracker = DoubleCheck.provider((Factory) () -> new ClipsSource((AdsSourceContract) contract.get()));
        this.sceneStore = DoubleCheck.provider((Factory<ClipSharer>) () -> new ClipSharer((Context) app.contextFactory.get(),
                (AndroidLogger) app.sdkConfigProvider.get(), new SharingTextBuilder((SettingsRepository) settingsRepository.get())));
        this.settingsHolder = DoubleCheck.provider(new SimpleFactory());
        // Builds its own DefaultAnalyticsTracker from the same app providers and this scope's
        // event bus.
        this.searchTracker = DoubleCheck.provider((Factory) () -> new SearchActivityTracker(new DefaultAnalyticsTracker(
                (Repository) app.themeStoreProvider.get(), (EventBus) this.eventBusHolder.get(),
                (InteractionCallback) app.interactionReporterProvider.get(), (InteractionDaemon) app.localeProvider.get())));
        // selectClip, clipSelector and clipsHolder are memoized locals, so the
        // ClipSelectionUseCase and SelectClipFromMemory lambdas below get the same instances that
        // the controller provider receives.
        Provider selectClip = DoubleCheck.provider((Factory) () -> new SelectClipUseCase((AdsSourceContract) contract.get()));
        Provider clipSelector = DoubleCheck.provider((Factory) () -> new ClipSelector((AdsSourceContract) contract.get()));
        Provider clipsHolder = DoubleCheck.provider((Factory) () -> new ClipsHolder((AdsSourceContract) contract.get()));
        // Gets the same error bus, event bus and channel as dataSource, so clip events and story
        // events travel through shared objects.
        Provider delegateController = DoubleCheck.provider((Factory) () -> new ClipDelegateController(
                (ErrorEventBus) this.errorEventHolder.get(), (EventBus) this.eventBusHolder.get(), (EventChannel) this.drawer.get(),
                new ClipPagerEventHandlingImpl(), new ClipEventHandlingImpl(),
                new InteractionEventHandlingImpl((CoroutineScope) app.storeProvider.get()), (CoroutineScope) app.storeProvider.get()));
        // The arguments are positional and must follow the generated factory's parameter order;
        // the Factory lambdas in this call are not wrapped in DoubleCheck, so each get() on them
        // builds a new object.
        this.clipsControllerProvider = DoubleCheck.provider(StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory.create(
                app.dataSourceProvider, this.sessionAnalytics, clipsHolder, selectClip, clipSelector,
                (Factory) OrderClipsUseCase::new,
                (Factory) () -> new ClipSelectionUseCase((AndroidLogger) app.sdkConfigProvider.get(),
                        (com.torsano.repository.StoryRepository) this.mediaService.get(), (SelectClipUseCase) selectClip.get(), (ClipSelector) clipSelector.get(),
                        (ClipsHolder) clipsHolder.get(), (CoroutineScope) app.storeProvider.get()),
                delegateController,
                (Factory) () -> new SelectClipFromMemory((com.torsano.repository.StoryRepository) this.mediaService.get(), (SelectClipUseCase) selectClip.get()),
                app.storeProvider,
                (Factory) () -> new ClipCollectionClearer((AdsSourceContract) contract.get()),
                (Factory) () -> new CollectionAddUseCase((AdsSourceContract) contract.get()),
                (Factory) () -> new ClipsFlow((AdsSourceContract) contract.get()),
                (Factory) () -> new ClipRepositoryHolder((AdsSourceContract) contract.get()),
                app.sessionStoreProvider,
                (Factory) () -> new LoggingStatusHolder((AndroidLogger) app.sdkConfigProvider.get(), (Handler2) app.sessionStoreProvider.get()),
                (Factory) () -> new ClipsHolder2((AdsSourceContract) contract.get()),
                app.imageViewModelProvider,
                (Factory) () -> new ReadStatusSyncer((Store) app.themeStoreProvider.get(), (Handler2) app.sessionStoreProvider.get())));
        // Story ads report through the tracking-pixel reporter (an AdTracker); adAnalytics is the clip ads' tracker.
        Provider storyAdAnalytics = DoubleCheck.provider(new TrackingActivityReporterFactory(this.scopeInstance,
                app.themeStoreProvider, this.eventBusHolder, app.interactionReporterProvider, app.localeProvider));
        // Its factory is handed dataSource, storyNavigator and mediaSource, so these are the story
        // objects it reads when it builds the tracker.
        this.bookmarkStore = DoubleCheck.provider(new StoryEventTrackerFactory(this.storyNavigator, this.mediaSource,
                storyAdAnalytics, this.dataSource, app.cacheDataSourceProvider, app.sdkConfigProvider));
    }

    /**
     * The key is stored and also handed to initProviders, which wraps it into scopeInstance.
     */
    public StorytellerComponent(SdkComponent sdkComponent, AppModule appModule, AdsKey component) {
        // Assigned first because initProviders dereferences parentComponent on nearly every line.
        this.parentComponent = sdkComponent;
        this.moduleScope = component;
        initProviders(appModule, component);
    }

    public final SdkComponent getSdkComponent() {
        return this.parentComponent;
    }

    public final AdsKey getScope() {
        return this.moduleScope;
    }

    /**
     * Each getter below casts the cached instance. Repeated calls return the same object.
     */
    public final ThemeResolver getStateCache() {
        // This is the same ThemeResolver that dataSource was given, because both read themeHolder.
        return (ThemeResolver) this.themeHolder.get();
    }

    public final StorytellerDataSource getDataSource() {
        return (StorytellerDataSource) this.dataSource.get();
    }

    /** The scope's data source, as the launcher and the list entry points read it. */
    public final StorytellerDataSource getPaymentsDelegate() {
        // Delegates to getDataSource(), so it returns that same object and never builds a second
        // source.
        return getDataSource();
    }

    /** The scope's data source, as the share receivers read it. */
    public final StorytellerDataSource getRecordingDelegate() {
        // Returns the same instance as getDataSource() and getPaymentsDelegate().
        return getDataSource();
    }

    public final StoriesDataModel getStoriesDataModel() {
        // The same model that dataSource and storyNavigator were built with.
        return (StoriesDataModel) this.eventBus.get();
    }

    public final ClipReporterProvider clipReporterProvider() {
        // Returns the video player analytics from clipReporter, typed as a ClipReporterProvider.
        return (ClipReporterProvider) this.clipReporter.get();
    }

    public final SearchActivityTracker getSearchActivityTracker() {
        // The first call builds the tracker together with its DefaultAnalyticsTracker.
        return (SearchActivityTracker) this.searchTracker.get();
    }

    public final StoryEventTracker storyEventTracker() {
        // The first call builds the tracker through StoryEventTrackerFactory, which was handed the
        // navigator, the story logger, the story ad reporter and the data source.
        return (StoryEventTracker) this.bookmarkStore.get();
    }
}
