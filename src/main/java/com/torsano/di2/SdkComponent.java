/*
 * Hand-wired dependency graph for the SDK. The constructor runs initComponents and then
 * initSerializers, which fill the provider fields in dependency order. Most factories are wrapped
 * by DoubleCheck, so the first get creates an object that later gets reuse, while InstanceFactory
 * wraps objects built once up front. The inject methods then copy from these providers into fields
 * of activities, fragments and screens, casting each result to the type the target expects, and
 * the getters expose a few of the same cached objects. Field names often differ from what they
 * yield; the casts show the real types.
 */
package com.torsano.di2;

import android.content.Context;

import com.torsano.ads.AdsContainerRegistry;
import com.torsano.ads.PlaceholderHolder;
import com.torsano.ads2.AdsAdapterFactory;
import com.torsano.ads2.AdsModule;
import com.torsano.bootstrap.BootstrapHolder;
import com.torsano.bootstrap.ScreenEventBus;
import com.torsano.cache2.DataSourceFactory;
import com.torsano.cache2.ImageCacheFactory;
import com.torsano.categorydetails.DefaultHandler;
import com.torsano.categorydetails.Holder;
import com.torsano.content.CoordinatorFactory;
import com.torsano.content.DefaultHolder;
import com.torsano.content.RegistryHolder;
import com.torsano.content.SetHolder;
import com.torsano.content.TrackerHolder;
import com.torsano.content.UseCaseFactory;
import com.torsano.datasource.AuthorizedApiProvider;
import com.torsano.datasource.CacheDataSourceFactoryProvider;
import com.torsano.datasource.ClipsAuthorizedApiProvider;
import com.torsano.datasource.DispatcherHolder;
import com.torsano.datasource.HomeApiProvider;
import com.torsano.datasource.ImageDiskCacheProvider;
import com.torsano.datasource.ImageLoaderProvider;
import com.torsano.datasource.ImageMemoryCacheProvider;
import com.torsano.datasource.IoCoroutineScopeProvider;
import com.torsano.datasource.LifecycleLoggerProvider;
import com.torsano.datasource.ProcessLifecycleOwnerHolder;
import com.torsano.datasource.JsonProviderHolder;
import com.torsano.datasource.MainCoroutineScopeProvider;
import com.torsano.datasource.NetCacheProvider;
import com.torsano.datasource.CacheDataSourceFactory;
import com.torsano.datasource.OkHttpClientBuilderProvider;
import com.torsano.datasource.PriorityDataSourceFactoryProvider;
import com.torsano.datasource.PriorityTaskManagerHolder;
import com.torsano.datasource.RetrofitProvider;
import com.torsano.datasource.SearchAuthorizedApiProvider;
import com.torsano.datasource.SettingsAuthorizedApiProvider;
import com.torsano.datasource.UserAgentHttpDataSourceFactory;
import com.torsano.datasource.MainImmediateDispatcherHolder;
import com.torsano.datasource.VideoSimpleCacheProvider;
import com.torsano.debugconsole.IndicatorFactory;
import com.torsano.debugconsole.IndicatorListener;
import com.torsano.download.DownloadServiceFactory;
import com.torsano.interaction.InteractionReporterFactory;
import com.torsano.interaction.InteractionTrackerModule;
import com.torsano.logging.AndroidLogger;
import com.torsano.logging.LoggerModule;
import com.torsano.network.NetworkClientFactory;
import com.torsano.network2.SessionBundleFactory;
import com.torsano.onboarding.PresenterFactory;
import com.torsano.onboarding.PresenterImpl;
import com.torsano.pager.BindingTarget;
import com.torsano.pager.ChoiceScreen;
import com.torsano.pager.ClipsBinding;
import com.torsano.pager.ClipsHolder;
import com.torsano.pager.FeatureBinding;
import com.torsano.pager.FeatureComponent;
import com.torsano.pager.FeatureProviders;
import com.torsano.pager.PagerProviderHolder;
import com.torsano.pager.ProviderBinding;
import com.torsano.pager.ProviderModule;
import com.torsano.pager.ProviderSet;
import com.torsano.pager.RepositoryBinding;
import com.torsano.pager.RepositoryProviders;
import com.torsano.pager.ResourceProvider;
import com.torsano.pager.SettingsBinding;
import com.torsano.pager.StoryFragment;
import com.torsano.pager.ViewModelFactories;
import com.torsano.pager.EmptyMarker;
import com.torsano.preferences.Repository;
import com.torsano.support.ClipPagerFragmentFactory;
import com.torsano.support.ImagePreloader;
import com.torsano.pager.ViewModelFactoryBinding;
import com.torsano.ui.pager.pages.ConfigProvider;
import com.torsano.ui.pager.pages.ConfigSource;
import com.torsano.ui.pager.pages.DataSource2;
import com.torsano.ui.pager.pages.DataSourceImpl;
import com.torsano.ui.pager.pages.EventSource;
import com.torsano.ui.pager.pages.EventSourceImpl;
import com.torsano.ui.pager.pages.ImagePageFragment;
import com.torsano.ui.pager.pages.ProviderHolder;
import com.torsano.ui.pager.pages.ProviderPair;
import com.torsano.ui.pager.pages.ProviderPairHolder;
import com.torsano.ui.pager.pages.ProviderTriple;
import com.torsano.ui.pager.pages.QuizFragment;
import com.torsano.ui.pager.pages.SessionSource;
import com.torsano.ui.pager.pages.SessionSourceContract;
import com.torsano.ui.pager.pages.StoryPagerFragment;
import com.torsano.ui.pager.pages.VideoPageFragment;
import com.torsano.player.PlayerController;
import com.torsano.player.PlayerControllerFactory;
import com.torsano.preferences.ContextJsonFactory;
import com.torsano.search.AttributedSessionFactory;
import com.torsano.search.SessionHolderFactory;
import com.torsano.settings2.SettingsFetcherFactory;
import com.torsano.settings2.LocalSettingsStoreFactory;
import com.torsano.support.ImageViewModelFactory;
import com.torsano.support.ImagePreloader;
import com.torsano.support.LinkNavigator;
import com.torsano.support.StorageFactory;
import com.torsano.ui.compose.viewmodel.StorytellerTileAnimationController_Factory;
import com.torsano.ui.home.StorytellerHomeFragment;
import com.torsano.ui.list.clips.StorytellerClipsControllerManager;
import com.torsano.ui.list.clips.StorytellerClipsControllerManager_Factory;
import com.torsano.ui.pager.ClipPagerActivity;
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity;
import com.torsano.usecases2.BindingFactory;
import com.torsano.userattributes.ContextServiceFactory;
import com.torsano.weblink.RouterFactory;
import com.torsano.weblink.RouterImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class SdkComponent implements ComponentBase {
    public final Context appContext;
    /**
     * Set to this in the constructor; ComponentProvider reads it to hand the component to each new
     * SettingsHolder.
     */
    public final SdkComponent self;
    /**
     * Yields the AndroidLogger: injected into screens, returned by getLoggingService and passed to
     * several factories as their logger.
     */
    public Provider sdkConfigProvider;
    /**
     * Not cached, so each get builds a fresh SettingsHolder.
     */
    public ComponentProvider configProviderHolder;
    public Provider utilityProvider;
    public Provider storeProvider;
    public Provider analyticsHelperProvider;
    public Provider remoteConfigProvider;
    /**
     * Wraps the application context given to the constructor; its get returns that same object
     * every time.
     */
    public Factory contextFactory;
    public Provider contextStoreProvider;
    public Provider preferencesProvider;
    public Provider clockProvider;
    public Provider requestProvider;
    public Provider offlineRequestProvider;
    public Provider ioDispatcherProvider;
    public Provider mapperProvider;
    public Provider localeSource;
    public Provider themeStoreProvider;
    public Provider networkModuleProvider;
    public Provider cacheProvider;
    public Provider sessionStoreProvider;
    public Provider dataSourceProvider;
    /**
     * Yields the PlayerController that the activity, the pager fragments and the clips screens
     * receive.
     */
    public Provider cacheDataSourceProvider;
    /**
     * Same ContextJsonFactory as themeStoreProvider but with its own DoubleCheck wrapper;
     * injectStoryFragment casts its result to Repository.
     */
    public Provider themeHolderProvider;
    public Factory layoutFactory;
    public StorageFactory storageHelper;
    public Factory sessionClient;
    public OkHttpClientBuilderProvider networkModule;
    public Provider imageMemoryProvider;
    public Provider imageLoaderProvider;
    public Provider imageViewModelProvider;
    public Provider interactionReporterProvider;
    public Factory repositoryBindingFactory;
    public Provider indicatorProvider;
    public Provider clipsControllerManager;
    public Factory featureFactory;
    public Provider tileAnimationController;
    public Provider listingStore;
    public Provider playerState;
    public Provider networkClientProvider;
    public Provider viewModelProvider;
    public Provider sessionHolderProvider;
    public Provider userAttributesServiceProvider;
    public Provider userAttributesProvider;
    public Provider sessionController;
    public Factory themeProvider;
    public Factory layoutProvider;
    public Factory fragmentFactory;
    public Factory viewFactory;
    public Factory cardFactory;
    public Factory dialogFactory;
    public Factory eventsFactory;
    public Factory tileFactory;
    public Factory bannerFactory;
    public Factory tipFactory;
    public Provider appConfig;
    public Provider cacheConfig;
    public Provider authProvider;
    public Provider dispatcherProvider;
    public Provider themeMapper;
    public Provider themeApplier;
    /** The local settings store (themeApplier), under the name the clip pager reads it. */
    public Provider settingsSource;
    public Provider<ClipPagerFragmentFactory> clipSourceFactory;
    public Provider imageProvider;
    public Provider localeProvider;
    public Provider clientProviderRetro;
    public Provider viewerProvider;
    public Provider loggerProvider;
    public Provider adsProvider;
    public Provider adsDefaultProvider;
    public BindingFactory sessionViewModelFactory;
    public Provider networkStateProvider;
    public ContextJsonFactory themeStore;
    /**
     * Set by initSerializers, not initComponents; StorageModule reads it.
     */
    public Provider json;

    /**
     * initSerializers reads networkClientProvider, which initComponents sets; run the other way
     * round, HomeApiProvider would receive null.
     */
    public SdkComponent(ScopeModule scope, Context context) {
        super();
        this.self = this;
        this.appContext = context;

        this.initComponents(scope, context);
        this.initSerializers();
    }


    /**
     * Order in this method matters: each constructor argument is read from a field at the moment
     * of the call, so a field used before its assignment is passed as null. For example,
     * DataSourceFactory needs sessionStoreProvider, which needs themeStoreProvider,
     * networkModuleProvider and cacheProvider first.
     */
    public final void initComponents(ScopeModule scope, Context appContext) {
        // DoubleCheck.provider caches the first get result, so the whole component shares one
        // logger.
        this.sdkConfigProvider = DoubleCheck.provider(LoggerModule.loggerFactory);
        this.configProviderHolder = new ComponentProvider(this);
        this.utilityProvider = DoubleCheck.provider(MainImmediateDispatcherHolder.instance);
        this.storeProvider = DoubleCheck.provider(new MainCoroutineScopeProvider(this.utilityProvider));
        // Comes after the logger, settings-holder and main-scope providers it takes.
        this.analyticsHelperProvider = DoubleCheck.provider(new LoggingInitializerFactory(scope, this.sdkConfigProvider, this.configProviderHolder, this.storeProvider));
        this.remoteConfigProvider = DoubleCheck.provider(BootstrapHolder.instance);

        this.contextFactory = InstanceFactory.create(appContext);
        // Video cache shared by both cache data-source factories built below.
        this.contextStoreProvider = DoubleCheck.provider(new VideoSimpleCacheProvider(this.contextFactory));
        this.preferencesProvider = DoubleCheck.provider(new UserAgentHttpDataSourceFactory(this.contextFactory));
        this.clockProvider = DoubleCheck.provider(PriorityTaskManagerHolder.instance);

        // Built from the user-agent HTTP factory and the PriorityTaskManager from clockProvider;
        // only requestProvider uses it.
        Provider clientProvider = DoubleCheck.provider(new PriorityDataSourceFactoryProvider(this.preferencesProvider, this.clockProvider));
        this.requestProvider = DoubleCheck.provider(new CacheDataSourceFactoryProvider(this.contextStoreProvider, clientProvider));
        // Offline variant: same video cache, but built on the plain user-agent HTTP factory
        // instead of the priority one.
        this.offlineRequestProvider = DoubleCheck.provider(new CacheDataSourceFactory(this.contextStoreProvider, this.preferencesProvider));

        this.ioDispatcherProvider = DoubleCheck.provider(DispatcherHolder.instance);
        // IO-dispatcher coroutine scope; DataSourceFactory casts it to CoroutineScope.
        this.mapperProvider = DoubleCheck.provider(new IoCoroutineScopeProvider(this.ioDispatcherProvider));
        // Yields the Json instance; injectHomeFragment and ContextJsonFactory use it.
        this.localeSource = DoubleCheck.provider(JsonProviderHolder.instance);

        // Kept in a field because it is wrapped three times: themeStoreProvider,
        // themeHolderProvider and preferencesStoreProvider. Each DoubleCheck wrapper caches its
        // own get result, so the three are not guaranteed to return one object.
        this.themeStore = new ContextJsonFactory(this.contextFactory, this.localeSource);
        this.themeStoreProvider = DoubleCheck.provider(themeStore);

        this.networkModuleProvider = DoubleCheck.provider(DefaultHolder.factory);
        this.cacheProvider = DoubleCheck.provider(RegistryHolder.factory);

        // Must yield a Handler2, because DataSourceFactory and ImageCacheFactory both cast it so.
        // Being cached, the video and image preloaders receive the same instance.
        this.sessionStoreProvider = DoubleCheck.provider(new CoordinatorFactory(themeStoreProvider, networkModuleProvider, cacheProvider));

        // Positional wiring into DataSourceFactory: requestProvider and offlineRequestProvider
        // become the two CacheDataSource factories, preferencesProvider the HTTP factory,
        // mapperProvider the scope, sdkConfigProvider the logger, clockProvider the
        // PriorityTaskManager and sessionStoreProvider the Handler2.
        this.dataSourceProvider = DoubleCheck.provider(new DataSourceFactory(requestProvider, offlineRequestProvider, preferencesProvider, mapperProvider, sdkConfigProvider, clockProvider, sessionStoreProvider));
        // Builds the PlayerController on top of the cached video preloader and the offline cache
        // factory.
        this.cacheDataSourceProvider = DoubleCheck.provider(new PlayerControllerFactory(contextFactory, sdkConfigProvider, dataSourceProvider, clockProvider, offlineRequestProvider, mapperProvider));

        this.themeHolderProvider = DoubleCheck.provider((Provider) themeStore);
        // Onboarding presenter inputs: the bootstrap bus, the player controller and the
        // themeHolder repository.
        PresenterFactory thePresenterFactory = new PresenterFactory(remoteConfigProvider, cacheDataSourceProvider, themeHolderProvider);

        // InstanceFactory holds this single PresenterImpl, which is built now rather than on first
        // get.
        this.layoutFactory = InstanceFactory.create(new PresenterImpl(thePresenterFactory));
        // Plain StorageFactory, not cached; the router and ViewModelFactories share it.
        this.storageHelper = new StorageFactory(this.contextFactory);
        this.sessionClient = InstanceFactory.create(new RouterImpl(new RouterFactory(this.storageHelper)));
        Provider okClient = DoubleCheck.provider(new NetCacheProvider(this.contextFactory));
        // OkHttp builder provider over the cached network cache; it is not wrapped in DoubleCheck
        // itself, and it feeds both the image loader and playerState.
        this.networkModule = new OkHttpClientBuilderProvider(okClient);
        this.imageMemoryProvider = DoubleCheck.provider(new ImageMemoryCacheProvider(this.contextFactory));
        Provider diskCacheProvider = DoubleCheck.provider(new ImageDiskCacheProvider(this.contextFactory));

        // ImageCacheFactory casts this to a coil ImageLoader; it combines the HTTP builder with
        // the memory and disk caches.
        this.imageLoaderProvider = DoubleCheck.provider(new ImageLoaderProvider(contextFactory, networkModule, imageMemoryProvider, diskCacheProvider));

        // Local because only ImageViewModelFactory consumes this preloader factory.
        Provider cacheFactory = DoubleCheck.provider(new ImageCacheFactory(contextFactory, sessionStoreProvider, imageLoaderProvider));

        // Supplies the ImagePreloader injected into most fragments and screens below.
        this.imageViewModelProvider = DoubleCheck.provider(new ImageViewModelFactory(cacheFactory, dataSourceProvider, imageLoaderProvider, contextFactory));

        Provider trackerProvider = DoubleCheck.provider(InteractionTrackerModule.trackerFactory);
        // Reporter over the cached interaction tracker; it also feeds the repository binding and
        // NetworkClientFactory.
        this.interactionReporterProvider = DoubleCheck.provider(new InteractionReporterFactory(trackerProvider));
        RepositoryProviders repositoryProviders = new RepositoryProviders(interactionReporterProvider, remoteConfigProvider, mapperProvider);
        // Binds one RepositoryBinding for the component's life.
        this.repositoryBindingFactory = InstanceFactory.create(new RepositoryBinding(repositoryProviders));

        // Debug indicator listener built on the themeHolder repository; injected into pager
        // fragments and clips screens.
        this.indicatorProvider = DoubleCheck.provider(new IndicatorFactory(themeHolderProvider));
        // One manager shared by the activities, the clips screen, PagerProviderHolder and
        // getClipsControllerManager.
        this.clipsControllerManager = DoubleCheck.provider(StorytellerClipsControllerManager_Factory.create(analyticsHelperProvider));

        // The clip view model's image preloader, link navigator and player.
        Provider linkNavigatorProvider = DoubleCheck.provider((Factory<Object>) () -> new LinkNavigator((Context) this.contextFactory.get()));
        FeatureProviders featureProviders = new FeatureProviders(imageViewModelProvider, linkNavigatorProvider, cacheDataSourceProvider);
        this.featureFactory = InstanceFactory.create(new FeatureBinding(featureProviders));

        // Networking chain in order: a session bundle from the repository and logger, then an HTTP
        // client from the builder and that bundle, then Retrofit from the repository, client, Json
        // and IO scope. Each step reads the field set just before it.
        this.listingStore = DoubleCheck.provider(new SessionBundleFactory(themeHolderProvider, sdkConfigProvider));

        this.playerState = DoubleCheck.provider(new OkHttpClientFactory(networkModule, listingStore));

        this.networkClientProvider = DoubleCheck.provider(new RetrofitProvider(themeHolderProvider, playerState, localeSource, mapperProvider));

        // Search API on the shared Retrofit provider; sessionHolderProvider and sessionController
        // build on it.
        this.viewModelProvider = DoubleCheck.provider(new SearchAuthorizedApiProvider(networkClientProvider));

        this.sessionHolderProvider = DoubleCheck.provider(new SessionHolderFactory(viewModelProvider));
        this.userAttributesServiceProvider = DoubleCheck.provider(new ContextServiceFactory(contextFactory));
        // Uses the ScopeModule given to the constructor together with the user-attributes service.
        this.userAttributesProvider = DoubleCheck.provider(new UserAttributesFactory(scope, userAttributesServiceProvider));
        this.sessionController = DoubleCheck.provider(new AttributedSessionFactory(viewModelProvider, userAttributesProvider));
        ProviderSet providerSet = new ProviderSet();
        // SettingsBinding over an empty ProviderSet; yields the ResourceProvider given to the
        // category details activity and the clips screens.
        this.themeProvider = InstanceFactory.create(new SettingsBinding(providerSet));

        this.layoutProvider = InstanceFactory.create(new DefaultHandler(new Holder(sessionController)));

        this.viewFactory = InstanceFactory.create(new ClipsBinding(new ClipsHolder()));

        // Yields the ProviderModule for clips screens, built over the shared clips controller
        // manager.
        this.cardFactory = InstanceFactory.create(new ProviderBinding(new PagerProviderHolder(clipsControllerManager)));

        // Download service factory; local because only ViewModelFactories uses it.
        Provider downloadProvider = DoubleCheck.provider(new DownloadServiceFactory(contextFactory, sdkConfigProvider));

        // Yields the EmptyMarker that injectStoryFragment assigns.
        this.dialogFactory = InstanceFactory.create(new ViewModelFactoryBinding(new ViewModelFactories(imageViewModelProvider, storageHelper, downloadProvider, sdkConfigProvider)));

        // Yields the SessionSourceContract for ImagePageFragment, built on the player provider.
        this.eventsFactory = InstanceFactory.create(new SessionSource(new ProviderHolder(cacheDataSourceProvider)));

        // Yields the ConfigProvider for VideoPageFragment.
        this.tileFactory = InstanceFactory.create(new ConfigSource(new ProviderTriple(imageViewModelProvider, cacheDataSourceProvider, sdkConfigProvider)));

        // Yields the DataSource2 for StoryPagerFragment, built from the player and video preloader
        // providers.
        this.bannerFactory = InstanceFactory.create(new DataSourceImpl(new ProviderPair(cacheDataSourceProvider, dataSourceProvider)));

        // Yields the EventSource for QuizFragment.
        this.tipFactory = InstanceFactory.create(new EventSourceImpl(new ProviderPair(imageViewModelProvider, cacheDataSourceProvider)));

        this.appConfig = DoubleCheck.provider(PlaceholderHolder.instance);
        this.cacheConfig = DoubleCheck.provider(SetHolder.factory);
        // Authorized API on the shared Retrofit provider; the use cases, settings fetcher,
        // NetworkClientFactory and ads adapter all build on this cached instance.
        this.authProvider = DoubleCheck.provider(new AuthorizedApiProvider(networkClientProvider));
        this.dispatcherProvider = DoubleCheck.provider(new UseCaseFactory(this.authProvider));
        this.themeMapper = DoubleCheck.provider(new SettingsFetcherFactory(this.authProvider));
        Provider preferencesStoreProvider = DoubleCheck.provider(themeStore);
        // Local settings store combining the remote settings fetcher with a third
        // ContextJsonFactory wrapper.
        this.themeApplier = DoubleCheck.provider(new LocalSettingsStoreFactory(this.themeMapper, preferencesStoreProvider));
        // Assigns the same provider object, so both fields return one cached store.
        this.settingsSource = this.themeApplier;
        // A constructor reference wrapped by DoubleCheck, giving one ClipPagerFragmentFactory that
        // is created on first get.
        this.clipSourceFactory = DoubleCheck.provider((Factory<ClipPagerFragmentFactory>) ClipPagerFragmentFactory::new);
        this.tileAnimationController = DoubleCheck.provider(StorytellerTileAnimationController_Factory.create());
        Provider lifecycleOwnerProvider = DoubleCheck.provider(ProcessLifecycleOwnerHolder.instance);

        // Lifecycle logger built over the process lifecycle owner and the logger.
        this.imageProvider = DoubleCheck.provider(new LifecycleLoggerProvider(lifecycleOwnerProvider, this.sdkConfigProvider));
        // NetworkClientFactory takes the reporter, authorized API, HTTP client, logger and
        // context; all of these must already be set.
        this.localeProvider = DoubleCheck.provider(new NetworkClientFactory(this.interactionReporterProvider, this.authProvider, this.playerState, this.sdkConfigProvider, this.contextFactory));
        this.clientProviderRetro = DoubleCheck.provider(new ClipsAuthorizedApiProvider(this.networkClientProvider));
        this.viewerProvider = DoubleCheck.provider(new SettingsAuthorizedApiProvider(this.networkClientProvider));
        this.loggerProvider = DoubleCheck.provider(TrackerHolder.factory);
        this.adsDefaultProvider = DoubleCheck.provider(AdsModule.defaultProvider);

        // Not cached: a plain BindingFactory over the theme store and session coordinator
        // providers.
        this.sessionViewModelFactory = new BindingFactory(themeStoreProvider, sessionStoreProvider);

        this.networkStateProvider = DoubleCheck.provider(new AdsAdapterFactory(this.authProvider));
    }


    /**
     * Separate from initComponents and must follow it, since HomeApiProvider wraps the Retrofit
     * provider set there.
     */
    public final void initSerializers() {
        json = DoubleCheck.provider(new HomeApiProvider(networkClientProvider));
    }

    /**
     * Each inject method reads providers at call time, so it must run after the constructor
     * returns.
     */
    public final void injectHomeFragment(StorytellerHomeFragment fragment) {
        fragment.storytellerJson = (Json) localeSource.get();
    }

    public final void injectClipPagerActivity(ClipPagerActivity activity) {
        activity.logger = (AndroidLogger) sdkConfigProvider.get();
        activity.analyticsHelper = (AdsContainerRegistry) analyticsHelperProvider.get();
        StorytellerClipsControllerManager manager = (StorytellerClipsControllerManager) clipsControllerManager.get();
        // Same cached PlayerController that the pager fragments and clips screens receive.
        activity.storytellerPlayer = (PlayerController) cacheDataSourceProvider.get();
    }

    public final void injectCategoryDetailsActivity(ClipCategoryDetailsActivity activity) {
        activity.clipsControllerManager = (StorytellerClipsControllerManager) clipsControllerManager.get();
        // ResourceProvider from themeProvider; its InstanceFactory returns the one SettingsBinding
        // on every call.
        activity.resourceProvider = (ResourceProvider) themeProvider.get();
    }

    public final void injectEventsView(ImagePageFragment clipsEventsView) {
        // SessionSourceContract from the single SessionSource held by eventsFactory.
        clipsEventsView.pageController = (SessionSourceContract) eventsFactory.get();
        AdsContainerRegistry analyticsHelper = (AdsContainerRegistry) analyticsHelperProvider.get();
        clipsEventsView.loadingManager = (ImagePreloader) imageViewModelProvider.get();
    }

    public final void injectPlayerView(StoryPagerFragment fragment) {
        fragment.adsRegistry = (AdsContainerRegistry) analyticsHelperProvider.get();
        fragment.debugTools = (IndicatorListener) indicatorProvider.get();
        fragment.storytellerPlayer = (PlayerController) cacheDataSourceProvider.get();
        // bannerFactory holds one DataSourceImpl, which is cast to DataSource2.
        fragment.modelFactory = (DataSource2) bannerFactory.get();
        fragment.imageLoader = (ImagePreloader) imageViewModelProvider.get();
    }

    public final void injectListView(QuizFragment fragment) {
        fragment.adsContainerRegistry = (AdsContainerRegistry) analyticsHelperProvider.get();
        // EventSource from the single EventSourceImpl held by tipFactory.
        fragment.eventSource = (EventSource) tipFactory.get();
        fragment.loadingManager = (ImagePreloader) imageViewModelProvider.get();
    }

    public final void injectTileView(VideoPageFragment fragment) {
        // ConfigProvider from the single ConfigSource held by tileFactory.
        fragment.modelFactory = (ConfigProvider) tileFactory.get();
        fragment.debugTools = (IndicatorListener) indicatorProvider.get();
        fragment.storytellerPlayer = (PlayerController) cacheDataSourceProvider.get();
        fragment.loadingManager = (ImagePreloader) imageViewModelProvider.get();
    }

    public final ScreenEventBus getRemoteConfig() {
        return (ScreenEventBus) remoteConfigProvider.get();
    }

    /**
     * Alias of getRemoteConfig; both return the cached bus from BootstrapHolder.
     */
    public final ScreenEventBus screenEventBus() {
        return getRemoteConfig();
    }

    public final StorytellerClipsControllerManager getClipsControllerManager() {
        return (StorytellerClipsControllerManager) clipsControllerManager.get();
    }

    public final AdsContainerRegistry getAnalyticsHelper() {
        return (AdsContainerRegistry) analyticsHelperProvider.get();
    }

    /**
     * ProviderModule, BindingTarget, ResourceProvider and FeatureComponent come from InstanceFactory
     * wrappers. Every screen injected here therefore gets the same objects.
     */
    public final void injectClipsFragment(ChoiceScreen screen) {
        screen.loggingService = (AndroidLogger) sdkConfigProvider.get();
        screen.loadingManager = (ImagePreloader) imageViewModelProvider.get();
        screen.clipsControllerManager = (StorytellerClipsControllerManager) clipsControllerManager.get();
        screen.providerModule = (ProviderModule) cardFactory.get();
        screen.bindingTarget = (BindingTarget) viewFactory.get();
        screen.resourceProvider = (ResourceProvider) themeProvider.get();
        screen.featureComponent = (FeatureComponent) featureFactory.get();
        screen.debugTools = (IndicatorListener) indicatorProvider.get();
        screen.storytellerPlayer = (PlayerController) cacheDataSourceProvider.get();
    }

    public final void injectStoryFragment(StoryFragment fragment) {
        fragment.loggingService = (AndroidLogger) sdkConfigProvider.get();
        fragment.viewModelHolder = (EmptyMarker) dialogFactory.get();
        fragment.loadingManager = (ImagePreloader) imageViewModelProvider.get();
        // The repository comes from themeHolderProvider, the second ContextJsonFactory wrapper,
        // not from themeStoreProvider.
        fragment.repository = (Repository) themeHolderProvider.get();
    }

    /**
     * Same cached logger that the inject methods use.
     */
    public final AndroidLogger getLoggingService() {
        return (AndroidLogger) sdkConfigProvider.get();
    }
}
