package com.torsano.di2;

import com.torsano.ads.AdsCoordinatorFactory;
import com.torsano.ads.AdsDataSourceFactory;
import com.torsano.ads.AdsKey;
import com.torsano.ads.AdsRegistryFactory;
import com.torsano.ads.AdsStateFactory;
import com.torsano.ads.ReadingTracker;
import com.torsano.ads.ReadingTrackerFactory;
import com.torsano.analytics.AnalyticsBridgeFactory;
import com.torsano.analytics.AnalyticsComponent;
import com.torsano.analytics.AnalyticsComponentFactory;
import com.torsano.analytics.AnalyticsCoordinatorFactory;
import com.torsano.analytics.ClipAnalyticsFactory;
import com.torsano.analytics.ClipEventAnalyticsFactory;
import com.torsano.analytics.ClipReporterFactory;
import com.torsano.analytics.SessionAnalyticsFactory;
import com.torsano.analytics.ViewAnalyticsFactory;
import com.torsano.cache.CacheManagerFactory;
import com.torsano.clips.AdapterStateFactory;
import com.torsano.clips.BadgeIcon;
import com.torsano.clips.BadgeIconFactory;
import com.torsano.clips.BookmarkManager;
import com.torsano.clips.BookmarkManagerFactory;
import com.torsano.clips.BuilderStateFactory;
import com.torsano.clips.ClientStateFactory;
import com.torsano.clips.ClipActionFactory;
import com.torsano.clips.ClipCaptionFactory;
import com.torsano.clips.ClipOverlayFactory;
import com.torsano.clips.ClipParserFactory;
import com.torsano.clips.ClipProgressFactory;
import com.torsano.clips.ClipReaderFactory;
import com.torsano.clips.ClipSelectionFactory;
import com.torsano.clips.ClipStateProviderFactory;
import com.torsano.clips.ClipsLoaderFactory;
import com.torsano.clips.ControllerStateFactory;
import com.torsano.clips.Cursor;
import com.torsano.clips.CursorFactory;
import com.torsano.clips.LoggerFactory;
import com.torsano.clips.NavigationState;
import com.torsano.clips.NavigationStateFactory;
import com.torsano.clips.PageProcessor;
import com.torsano.clips.PageProcessorFactory;
import com.torsano.clips.ReporterStateFactory;
import com.torsano.clips.SchedulerStateFactory;
import com.torsano.clips.SelectClipUseCaseFactory;
import com.torsano.clips.SessionStateFactory;
import com.torsano.clips.StatusRepo;
import com.torsano.clips.StatusRepoFactory;
import com.torsano.clips.StoreStateFactory;
import com.torsano.clips.TimerStateFactory;
import com.torsano.clips.ViewModelStateFactory;
import com.torsano.clips.WriterStateFactory;
import com.torsano.components.ScopeContainer;
import com.torsano.config.ClipsConfigFactory;
import com.torsano.core.DefaultsFactory;
import com.torsano.highlight.HighlightLoaderFactory;
import com.torsano.preferences.Repository;
import com.torsano.highlight.RepositoryFactory;
import com.torsano.items.ItemConfigFactory;
import com.torsano.usecases2.ItemFactory;
import com.torsano.items.ItemListFactory;
import com.torsano.items.ItemMapperFactory;
import com.torsano.items.ItemRepositoryFactory;
import com.torsano.items.ItemSourceFactory;
import com.torsano.items.ItemSourceListFactory;
import com.torsano.items.ItemStoreFactory;
import com.torsano.items.ItemTrackerFactory;
import com.torsano.pager.PagerConfigFactory;
import com.torsano.pager.PagerControllerFactory;
import com.torsano.pager.PagerIndexFactory;
import com.torsano.pager.PagerOffsetFactory;
import com.torsano.pager.PagerStateFactory;
import com.torsano.player.PlayerControllerFactory;
import com.torsano.preload.PreloadQueueFactory;
import com.torsano.render.PrimaryRenderer;
import com.torsano.render.SecondaryRenderer;
import com.torsano.request.RequestParamsFactory;
import com.torsano.resources.ResourceLoaderFactory;
import com.torsano.settings.SettingsRepository;
import com.torsano.state.ClipsStateFactory;
import com.torsano.style.StyleProviderFactory;
import com.torsano.support.ErrorEventHolderFactory;
import com.torsano.support.EventBusHolderFactory;
import com.torsano.support.PagerScopeFactory;
import com.torsano.text.ReadProgressTrackerFactory;
import com.torsano.text.ReadProgressTrackerImpl;
import com.torsano.text.TextLayoutFactory;
import com.torsano.text.TextMeasurerFactory;
import com.torsano.text.TextRendererFactory;
import com.torsano.text.TextStyleFactory;
import com.torsano.text.TextTransform;
import com.torsano.text.TextTransformFactory;
import com.torsano.theme.ThemeFactory;
import com.torsano.usecases.AdsInsertionUseCaseFactory;
import com.torsano.usecases.AdsPlacementUseCaseFactory;
import com.torsano.usecases.AdsUseCaseFactory;
import com.torsano.usecases.ClearUseCaseFactory;
import com.torsano.usecases.ContentUseCaseFactory;
import com.torsano.usecases.DataUseCaseFactory;
import com.torsano.usecases.FeedUseCaseFactory;
import com.torsano.usecases.FetchUseCaseFactory;
import com.torsano.usecases.ItemUseCaseFactory;
import com.torsano.usecases.LoadUseCaseFactory;
import com.torsano.usecases.ObserveUseCaseFactory;
import com.torsano.usecases.RefreshUseCaseFactory;
import com.torsano.usecases.ResetUseCaseFactory;
import com.torsano.usecases.ResolveUseCaseFactory;
import com.torsano.usecases.ResultUseCaseFactory;
import com.torsano.usecases.SaveUseCaseFactory;
import com.torsano.usecases.StoryUseCaseFactory;
import com.torsano.usecases.SyncUseCaseFactory;
import com.torsano.usecases.UpdateUseCaseFactory;

import com.torsano.ui.list.clips.StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory;
import com.torsano.ui.list.delegate.ClipDelegateController_Factory;
import com.torsano.ui.list.delegate.ClipEventHandlingImpl_Factory;
import com.torsano.ui.list.delegate.ClipPagerEventHandlingImpl_Factory;
import com.torsano.ui.list.delegate.InteractionEventHandlingImpl_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Holds one provider per dependency for a single AdsKey scope. The constructor fills every field,
 * so any getter called afterwards sees a non-null provider. A provider wrapped by DoubleCheck
 * creates its object on the first get() and returns that same object for the life of this
 * component.
 */
public final class StorytellerComponent implements ScopeContainer {
    /**
     * Wraps the AdsKey passed to the constructor. Every factory given this field receives that
     * same key, not a new one.
     */
    public Factory scopeInstance;
    public Provider eventBusHolder;
    public Provider analyticsBridge;
    public Provider requestParams;
    public Provider logger;
    public Provider theme;
    public Provider resourceLoader;
    public Provider clipsRepository;
    public Provider pagerScope;
    public Provider clipsState;
    public Provider viewModelState;
    public Provider sessionAnalytics;
    public Provider timerState;
    public Provider badgeIcon;
    public Provider storeState;
    public Provider resultUseCase;
    public Provider clipsLoader;
    public Provider errorEventHolder;
    public Provider clipPagerEventHandling;
    public Provider clipEventHandling;
    public Provider clipDelegateController;
    public Provider clipSelection;
    public Provider writerState;
    public Provider reporterState;
    public Provider clipOverlay;
    public Provider clipProgress;
    public Provider itemConfig;
    public Provider clipsControllerProvider;
    public Provider readProgressTracker;
    public Provider navigationState;
    public Provider textTransform;
    public Provider textStyle;
    public Provider styleProvider;
    public Provider textLayout;
    public Provider bookmarkManager;
    public Provider builderState;
    public Provider highlightLoader;
    public Provider statusRepo;
    public Provider sessionState;
    public Provider clipCaption;
    public Provider adapterState;
    public Provider clipReader;
    public Provider clipAction;
    public Provider clipParser;
    public Provider controllerState;
    public Provider cursor;
    public Provider pageProcessor;
    public Provider pagerConfig;
    public Provider pagerState;
    public Provider pagerIndex;
    public Provider pagerOffset;
    public Provider adsDataSource;
    public Provider dataUseCase;
    public Provider pagerController;
    public Provider highlightRepository;
    public Provider itemRepository;
    public Provider saveUseCase;
    public Provider itemUseCase;
    /**
     * Held as the factory itself, not wrapped in DoubleCheck. ItemListFactory takes it directly,
     * so each item list it builds is not cached here.
     */
    public ItemFactory itemFactory;
    public Provider viewAnalytics;
    public Provider itemList;
    public Provider adsCoordinator;
    public Provider adsState;
    public Provider clearUseCase;
    public Provider fetchUseCase;
    public Provider refreshUseCase;
    public Provider feedUseCase;
    public Provider updateUseCase;
    public Provider syncUseCase;
    public Provider contentUseCase;
    public Provider adsInsertionUseCase;
    public Provider readingTracker;
    public Provider observeUseCase;
    public Provider playerController;
    public Provider cacheManager;
    public Provider clipsConfig;
    public Provider schedulerState;
    public Provider analyticsComponent;
    public Provider analyticsCoordinator;
    public Provider clipAnalytics;
    public Provider clipReporter;
    /**
     * Source of every parentComponent provider read during init. It must be assigned before
     * initProviders runs.
     */
    public final SdkComponent parentComponent;
    /**
     * Holds the same key that scopeInstance wraps. getScope returns it without going through a
     * provider.
     */
    public final AdsKey moduleScope;

    /**
     * Casts the cached object. The first call builds it from the settings, event bus, config and
     * locale providers.
     */
    public final AnalyticsComponent getComponent() {
        return (AnalyticsComponent) this.analyticsComponent.get();
    }

    /**
     * Builds a new renderer on every call, with no caching. Only the SettingsRepository comes from
     * the parent's provider.
     */
    public final SecondaryRenderer createSecondaryRenderer() {
        return new SecondaryRenderer((SettingsRepository) this.parentComponent.settingsRepositoryProvider.get());
    }

    /**
     * Like createSecondaryRenderer, each call returns a fresh PrimaryRenderer.
     */
    public final PrimaryRenderer createPrimaryRenderer() {
        return new PrimaryRenderer((SettingsRepository) this.parentComponent.settingsRepositoryProvider.get());
    }

    /**
     * Must run after initProviders. Every factory here copies the field values it is given at
     * construction time. adsDataSource, adsCoordinator, resourceLoader, clipsState, adsState,
     * viewAnalytics and readingTracker are all assigned there. Run in the other order, these
     * factories would hold null and fail on their first get().
     */
    public final void initDependencies() {
        this.observeUseCase = DoubleCheck.provider(new ObserveUseCaseFactory(this.adsDataSource));
        // Kept local, so only playerController can reach this cached instance.
        Provider storyUseCase = DoubleCheck.provider(new StoryUseCaseFactory(this.parentComponent.adsStoreProvider, this.adsCoordinator));
        this.playerController = DoubleCheck.provider(new PlayerControllerFactory(this.parentComponent.contextInstance,
                this.parentComponent.coroutineScopeProvider, storyUseCase, this.scopeInstance));
        Provider preloadQueue = DoubleCheck.provider(new PreloadQueueFactory(this.resourceLoader));
        this.cacheManager = DoubleCheck.provider(new CacheManagerFactory(this.parentComponent.contextInstance,
                this.parentComponent.coroutineScopeProvider, preloadQueue));
        this.clipsConfig = DoubleCheck.provider(ClipsConfigFactory.INSTANCE);
        this.schedulerState = DoubleCheck.provider(new SchedulerStateFactory(this.clipsState));
        // The result is not stored.
        DoubleCheck.provider(new ItemTrackerFactory(this.parentComponent.analyticsProvider));
        // analyticsComponent and analyticsCoordinator take identical inputs, but each DoubleCheck
        // caches its own separate instance.
        this.analyticsComponent = DoubleCheck.provider(new AnalyticsComponentFactory(this.parentComponent.settingsRepositoryProvider,
                this.eventBusHolder, this.parentComponent.configProvider, this.parentComponent.localeProvider));
        this.analyticsCoordinator = DoubleCheck.provider(new AnalyticsCoordinatorFactory(this.parentComponent.settingsRepositoryProvider,
                this.eventBusHolder, this.parentComponent.configProvider, this.parentComponent.localeProvider));
        this.clipAnalytics = DoubleCheck.provider(new ClipAnalyticsFactory(this.scopeInstance,
                this.parentComponent.settingsRepositoryProvider, this.eventBusHolder, this.parentComponent.configProvider,
                this.parentComponent.localeProvider));
        // clipAnalytics is assigned just above because this factory captures the field's value
        // now. Moving this line earlier would pass null.
        this.clipReporter = DoubleCheck.provider(new ClipReporterFactory(this.adsState, this.viewAnalytics, this.clipAnalytics,
                this.readingTracker, this.parentComponent.eventTrackerProvider, this.parentComponent.coroutineScopeProvider));
    }

    /**
     * Order inside this method is a dependency order. A field may be passed to a factory only
     * after the line that assigns it. For example, pagerController needs dataUseCase and
     * adsUseCase first, and readingTracker comes last because it needs fifteen providers built
     * above. Reordering lines can silently hand a factory a null provider.
     */
    public final void initProviders(AppModule appModule, AdsKey adsKey) {
        // Every factory that takes scopeInstance receives the adsKey argument itself.
        this.scopeInstance = InstanceFactory.create(adsKey);
        // One shared event bus holder per component. The analytics providers,
        // clipDelegateController and readingTracker all receive this same provider.
        this.eventBusHolder = DoubleCheck.provider(EventBusHolderFactory.INSTANCE);
        this.analyticsBridge = DoubleCheck.provider(new AnalyticsBridgeFactory(this.scopeInstance,
                this.parentComponent.settingsRepositoryProvider, this.eventBusHolder, this.parentComponent.configProvider,
                this.parentComponent.localeProvider));
        this.requestParams = DoubleCheck.provider(new RequestParamsFactory(this.parentComponent.requestFactoryProvider,
                this.parentComponent.jsonParserProvider, this.parentComponent.apiProvider));
        this.logger = DoubleCheck.provider(LoggerFactory.INSTANCE);
        this.theme = DoubleCheck.provider(new ThemeFactory(this.parentComponent.themeProvider));
        Provider defaults = DoubleCheck.provider(DefaultsFactory.INSTANCE);
        this.resourceLoader = DoubleCheck.provider(new ResourceLoaderFactory(this.theme, defaults,
                this.parentComponent.coroutineScopeProvider, this.parentComponent.preferencesProvider,
                this.parentComponent.imageLoaderProvider));
        Provider clientState = DoubleCheck.provider(new ClientStateFactory(this.resourceLoader));
        // The AppModule instance reaches the object graph only through this factory.
        this.clipsRepository = DoubleCheck.provider(new ClipsRepositoryFactory(appModule, this.scopeInstance,
                this.parentComponent.clipsApiProvider, this.logger, clientState, this.parentComponent.analyticsProvider,
                this.parentComponent.sessionProvider, this.parentComponent.userProvider, this.parentComponent.dispatcherProvider));
        this.pagerScope = DoubleCheck.provider(PagerScopeFactory.INSTANCE);
        // Not wrapped in DoubleCheck, so ClipsStateFactory may create a new select-clip use case
        // each time it asks for one.
        SelectClipUseCaseFactory selectClipUseCase = new SelectClipUseCaseFactory(this.parentComponent.imageLoaderProvider);
        // Most state providers below read this single provider. Because it is cached, they all
        // share one ClipsState object per component.
        this.clipsState = DoubleCheck.provider(new ClipsStateFactory(this.requestParams, this.clipsRepository,
                this.parentComponent.playerPoolProvider, this.parentComponent.fontsProvider,
                this.parentComponent.coroutineScopeProvider, this.pagerScope, this.parentComponent.imageLoaderProvider,
                this.parentComponent.navigatorProvider, selectClipUseCase));
        this.viewModelState = DoubleCheck.provider(new ViewModelStateFactory(this.clipsState));
        Provider clipEventAnalytics = DoubleCheck.provider(new ClipEventAnalyticsFactory(this.scopeInstance,
                this.parentComponent.settingsRepositoryProvider, this.eventBusHolder, this.parentComponent.configProvider,
                this.parentComponent.localeProvider));
        this.sessionAnalytics = DoubleCheck.provider(new SessionAnalyticsFactory(this.analyticsBridge, this.viewModelState,
                clipEventAnalytics, this.parentComponent.eventTrackerProvider));
        this.timerState = DoubleCheck.provider(new TimerStateFactory(this.clipsState));
        this.badgeIcon = DoubleCheck.provider(new BadgeIconFactory(this.clipsState));
        this.storeState = DoubleCheck.provider(new StoreStateFactory(this.clipsState));
        this.resultUseCase = DoubleCheck.provider(ResultUseCaseFactory.INSTANCE);
        this.clipsLoader = DoubleCheck.provider(new ClipsLoaderFactory(this.parentComponent.coroutineScopeProvider,
                this.clipsRepository, this.badgeIcon, this.storeState, this.timerState, this.parentComponent.dispatcherProvider));
        this.errorEventHolder = DoubleCheck.provider(new ErrorEventHolderFactory(this.parentComponent.preferencesProvider));
        this.clipPagerEventHandling = DoubleCheck.provider(ClipPagerEventHandlingImpl_Factory.create());
        this.clipEventHandling = DoubleCheck.provider(ClipEventHandlingImpl_Factory.create());
        Provider interactionEventHandling = DoubleCheck.provider(
                InteractionEventHandlingImpl_Factory.create(this.parentComponent.dispatcherProvider));
        this.clipDelegateController = DoubleCheck.provider(ClipDelegateController_Factory.create(this.pagerScope,
                this.eventBusHolder, this.errorEventHolder, this.clipPagerEventHandling, this.clipEventHandling,
                interactionEventHandling, this.parentComponent.dispatcherProvider));
        this.clipSelection = DoubleCheck.provider(new ClipSelectionFactory(this.clipsRepository, this.badgeIcon));
        this.writerState = DoubleCheck.provider(new WriterStateFactory(this.clipsState));
        this.reporterState = DoubleCheck.provider(new ReporterStateFactory(this.clipsState));
        this.clipOverlay = DoubleCheck.provider(new ClipOverlayFactory(this.clipsState));
        this.clipProgress = DoubleCheck.provider(new ClipProgressFactory(this.clipsState));
        this.itemConfig = DoubleCheck.provider(new ItemConfigFactory(this.parentComponent.coroutineScopeProvider,
                this.parentComponent.featureFlagsProvider));
        Provider clipStateProvider = DoubleCheck.provider(new ClipStateProviderFactory(this.clipsState));
        // Needs every listed field assigned first, from sessionAnalytics through clipProgress and
        // itemConfig. Any reorder must keep this line after all of them.
        this.clipsControllerProvider = DoubleCheck.provider(
                StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory.create(
                        this.parentComponent.activityProvider, this.sessionAnalytics, this.timerState, this.badgeIcon,
                        this.storeState, this.resultUseCase, this.clipsLoader, this.clipDelegateController, this.clipSelection,
                        this.parentComponent.dispatcherProvider, this.writerState, this.reporterState, this.clipOverlay,
                        this.clipProgress, this.parentComponent.featureFlagsProvider, this.itemConfig, clipStateProvider,
                        this.parentComponent.adsConfigProvider, this.parentComponent.uiSettingsProvider));
        this.readProgressTracker = DoubleCheck.provider(new ReadProgressTrackerFactory(this.clipsState));
        this.navigationState = DoubleCheck.provider(new NavigationStateFactory(this.clipsState));
        this.textTransform = DoubleCheck.provider(new TextTransformFactory(this.clipsState));
        this.textStyle = DoubleCheck.provider(TextStyleFactory.INSTANCE);
        this.styleProvider = DoubleCheck.provider(new StyleProviderFactory(this.parentComponent.fontsProvider,
                this.parentComponent.coroutineScopeProvider, this.parentComponent.resourcesProvider));
        this.textLayout = DoubleCheck.provider(new TextLayoutFactory(this.styleProvider, this.clipsState));
        Provider textMeasurer = DoubleCheck.provider(new TextMeasurerFactory(this.styleProvider, this.clipsState));
        Provider textRenderer = DoubleCheck.provider(new TextRendererFactory(this.resourceLoader, this.textStyle,
                this.textLayout, textMeasurer));
        this.bookmarkManager = DoubleCheck.provider(new BookmarkManagerFactory(this.clipsState, textRenderer,
                this.parentComponent.imageLoaderProvider));
        this.builderState = DoubleCheck.provider(new BuilderStateFactory(this.clipsState));
        this.highlightLoader = DoubleCheck.provider(new HighlightLoaderFactory(this.parentComponent.contextInstance));
        this.statusRepo = DoubleCheck.provider(new StatusRepoFactory(this.clipsState));
        this.sessionState = DoubleCheck.provider(new SessionStateFactory(this.clipsState));
        this.clipCaption = DoubleCheck.provider(new ClipCaptionFactory(this.clipsState));
        this.adapterState = DoubleCheck.provider(new AdapterStateFactory(this.clipsState));
        this.clipReader = DoubleCheck.provider(new ClipReaderFactory(this.clipsState));
        this.clipAction = DoubleCheck.provider(new ClipActionFactory(this.clipsState));
        this.clipParser = DoubleCheck.provider(new ClipParserFactory(this.clipsState));
        this.controllerState = DoubleCheck.provider(new ControllerStateFactory(this.clipsState));
        this.cursor = DoubleCheck.provider(new CursorFactory(this.clipsState));
        this.pageProcessor = DoubleCheck.provider(new PageProcessorFactory(this.clipsState));
        this.pagerConfig = DoubleCheck.provider(PagerConfigFactory.INSTANCE);
        this.pagerState = DoubleCheck.provider(new PagerStateFactory(this.parentComponent.pagerSettingsProvider,
                this.parentComponent.jsonParserProvider));
        this.pagerIndex = DoubleCheck.provider(new PagerIndexFactory(this.parentComponent.pagerSettingsProvider));
        this.pagerOffset = DoubleCheck.provider(new PagerOffsetFactory(this.parentComponent.pagerSettingsProvider));
        this.adsDataSource = DoubleCheck.provider(new AdsDataSourceFactory(this.parentComponent.fontsProvider,
                this.parentComponent.coroutineScopeProvider, this.parentComponent.preferencesProvider,
                this.parentComponent.resourcesProvider));
        this.dataUseCase = DoubleCheck.provider(new DataUseCaseFactory(this.adsDataSource));
        Provider adsUseCase = DoubleCheck.provider(new AdsUseCaseFactory(this.adsDataSource));
        // dataUseCase and adsUseCase are built just above. Both wrap the same cached
        // adsDataSource.
        this.pagerController = DoubleCheck.provider(new PagerControllerFactory(this.parentComponent.coroutineScopeProvider,
                this.pagerConfig, this.parentComponent.featureFlagsProvider, this.pagerScope, this.pagerState, this.pagerIndex,
                this.pagerOffset, this.parentComponent.adsStoreProvider, this.parentComponent.apiProvider,
                this.parentComponent.settingsRepositoryProvider, this.dataUseCase, adsUseCase));
        this.highlightRepository = DoubleCheck.provider(RepositoryFactory.INSTANCE);
        // These two factories are unscoped and are used only by itemRepository. The repository
        // itself is cached, so it asks them once.
        ItemStoreFactory itemStore = new ItemStoreFactory(this.parentComponent.configProvider);
        ItemMapperFactory itemMapper = new ItemMapperFactory(this.parentComponent.featureFlagsProvider);
        this.itemRepository = DoubleCheck.provider(new ItemRepositoryFactory(itemStore,
                this.parentComponent.coroutineScopeProvider, itemMapper));
        this.saveUseCase = DoubleCheck.provider(SaveUseCaseFactory.INSTANCE);
        this.itemUseCase = DoubleCheck.provider(ItemUseCaseFactory.INSTANCE);
        // Must precede itemList, which captures this reference.
        this.itemFactory = new ItemFactory(this.parentComponent.featureFlagsProvider);
        this.viewAnalytics = DoubleCheck.provider(new ViewAnalyticsFactory(this.scopeInstance,
                this.parentComponent.settingsRepositoryProvider, this.eventBusHolder, this.parentComponent.configProvider,
                this.parentComponent.localeProvider));
        this.itemList = DoubleCheck.provider(new ItemListFactory(this.itemFactory, this.viewAnalytics));
        Provider itemSource = DoubleCheck.provider(new ItemSourceFactory(this.parentComponent.featureFlagsProvider));
        Provider itemSourceList = DoubleCheck.provider(new ItemSourceListFactory(itemSource, this.viewAnalytics));
        // Must come after itemRepository, saveUseCase, itemUseCase, itemList and itemSourceList.
        // adsState, adsInsertionUseCase and adsPlacementUseCase all depend on it.
        this.adsCoordinator = DoubleCheck.provider(new AdsCoordinatorFactory(this.parentComponent.adsConfigProvider,
                this.itemRepository, this.saveUseCase, this.itemUseCase, this.itemList, itemSourceList,
                this.parentComponent.adsManagerProvider, this.parentComponent.preferencesProvider,
                this.parentComponent.coroutineScopeProvider));
        this.adsState = DoubleCheck.provider(new AdsStateFactory(this.adsCoordinator));
        this.clearUseCase = DoubleCheck.provider(ClearUseCaseFactory.INSTANCE);
        this.fetchUseCase = DoubleCheck.provider(new FetchUseCaseFactory(this.adsDataSource));
        this.refreshUseCase = DoubleCheck.provider(new RefreshUseCaseFactory(this.adsDataSource));
        Provider loadUseCase = DoubleCheck.provider(new LoadUseCaseFactory(this.adsDataSource));
        this.feedUseCase = DoubleCheck.provider(new FeedUseCaseFactory(this.resourceLoader, this.clearUseCase,
                this.fetchUseCase, this.refreshUseCase, loadUseCase));
        this.updateUseCase = DoubleCheck.provider(new UpdateUseCaseFactory(this.adsDataSource));
        this.syncUseCase = DoubleCheck.provider(new SyncUseCaseFactory(this.adsDataSource));
        Provider resolveUseCase = DoubleCheck.provider(new ResolveUseCaseFactory(this.adsDataSource));
        this.contentUseCase = DoubleCheck.provider(new ContentUseCaseFactory(this.resourceLoader, this.clearUseCase,
                this.updateUseCase, this.syncUseCase, resolveUseCase));
        Provider adsRegistry = DoubleCheck.provider(AdsRegistryFactory.INSTANCE);
        this.adsInsertionUseCase = DoubleCheck.provider(new AdsInsertionUseCaseFactory(this.adsCoordinator, adsRegistry));
        Provider resetUseCase = DoubleCheck.provider(new ResetUseCaseFactory(this.itemRepository));
        Provider adsPlacementUseCase = DoubleCheck.provider(new AdsPlacementUseCaseFactory(this.adsCoordinator, resetUseCase));
        // Last assignment in this method because it needs almost every provider above. Its first
        // get() constructs all of them that do not exist yet.
        this.readingTracker = DoubleCheck.provider(new ReadingTrackerFactory(this.pagerScope, this.eventBusHolder,
                this.errorEventHolder, this.parentComponent.featureFlagsProvider, this.parentComponent.coroutineScopeProvider,
                this.pagerController, this.highlightRepository, this.adsCoordinator, this.adsState, this.feedUseCase,
                this.contentUseCase, this.adsInsertionUseCase, adsPlacementUseCase, this.syncUseCase, this.refreshUseCase));
    }

    /**
     * The adsKey is stored twice: once as moduleScope and once, through initProviders, as
     * scopeInstance.
     */
    public StorytellerComponent(SdkComponent sdkComponent, AppModule appModule, AdsKey component) {
        // Assigned first because initProviders and initDependencies dereference parentComponent on
        // nearly every line.
        this.parentComponent = sdkComponent;
        this.moduleScope = component;
        initProviders(appModule, component);
        // After this returns, no object has been created yet. Each one is built on its first
        // get().
        initDependencies();
    }

    public final AdsKey getScope() {
        return this.moduleScope;
    }

    /**
     * Each getter below casts the cached instance. Repeated calls return the same object as long
     * as the field is not reassigned.
     */
    public final ReadingTracker getReadingTracker() {
        return (ReadingTracker) this.readingTracker.get();
    }

    /**
     * Returns the cached object from RepositoryFactory.INSTANCE, shared with readingTracker.
     */
    public final Repository getHighlighter() {
        return (Repository) this.highlightRepository.get();
    }

    public final TextTransform getSettings() {
        return (TextTransform) this.textTransform.get();
    }

    public final PageProcessor getLayout() {
        return (PageProcessor) this.pageProcessor.get();
    }

    /**
     * The cast targets ReadProgressTrackerImpl. This getter therefore relies on
     * ReadProgressTrackerFactory producing that exact class.
     */
    public final ReadProgressTrackerImpl getAssets() {
        return (ReadProgressTrackerImpl) this.readProgressTracker.get();
    }

    public final NavigationState getNavigator() {
        return (NavigationState) this.navigationState.get();
    }

    public final StatusRepo getProgress() {
        return (StatusRepo) this.statusRepo.get();
    }

    public final Cursor getChapter() {
        return (Cursor) this.cursor.get();
    }

    public final BookmarkManager getBookmarks() {
        return (BookmarkManager) this.bookmarkManager.get();
    }

    public final BadgeIcon getTimeline() {
        return (BadgeIcon) this.badgeIcon.get();
    }
}
