package com.torsano

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.torsano.ads.ActivityPlaybackStarter
import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.ScopeHandle
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ads.StorytellerLauncher
import com.torsano.analytics3.StoryEventTracker
import com.torsano.analytics.LocalSettingsNotFoundError
import com.torsano.bootstrap.DismissScreen
import com.torsano.content.Cache2
import com.torsano.content.Handler2
import com.torsano.content.MemoryCache2
import com.torsano.content.Registry
import com.torsano.content.RegistryImpl
import com.torsano.content.Set2
import com.torsano.content.SetImpl
import com.torsano.content.UserActivityFetcher
import com.torsano.content.UserStatusRepository
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.Environment
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.initializer.StorytellerInitializer
import com.torsano.interaction.ActivityReporter
import com.torsano.interaction.InteractionCallback
import com.torsano.logging.AndroidLogger
import com.torsano.network2.ApiHeaderInterceptor
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Repository
import com.torsano.search2.SearchInput
import com.torsano.search2.SearchNavigator
import com.torsano.settings2.LocalSettingsStore
import com.torsano.settings2.SettingsSource
import com.torsano.support.categoryRegex
import com.torsano.support.clipRegex
import com.torsano.support.parseUri
import com.torsano.support.storyRegex
import com.torsano.usecases2.ServiceContainer
import com.torsano.usecases2.UserActivitySyncer
import com.torsano.userattributes.UserAttributesStorage
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.list.clips.OpenPreparations
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.pager.ClipPagerLauncher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Public entry point of the SDK. All state and operations live in the companion object, so they
 * are shared across the process.
 */
class Storyteller {
    companion object {

        /**
         * Tracks their initialization status
         */
        var isInitialized: Boolean = false
            private set

        /**
         * Provides instance of Logging enable/disable
         */
        var enableLogging: Boolean = false
            set(value) {
                // The flag is stored and also pushed to the logger, which needs the global
                // component to exist.
                field = value
                loggingService.enabled = value
            }

        var storytellerDelegate: StorytellerDelegate? = null

        var isPlayerVisible: Boolean = false
            internal set
        internal val globalScopeHandle = ScopeHandle("Storyteller object")

        /**
         * Shared with isEventTrackingEnabled and eventTrackingOptions. Tracking is on until
         * switched off.
         */
        private val eventTrackingState = AtomicBoolean(true)

        val user: UserAttributes by lazy { (GlobalComponentAccess.getGlobalComponent() as SdkComponent).userAttributesProvider.get() as UserAttributes }

        /**
         * The current API key.
         */
        var currentApiKey: String
            get() {
                // Returns an empty string when no key has been stored.
                return (prefsService as PreferenceService).sharedPrefs
                    .getString("StorytellerPrefs.PREFS_KEY_API_KEY", "") ?: ""
            }
            internal set(value) {
                (prefsService as PreferenceService).setApiKey(value)
                apiKeyInterceptor.apiKey = value
            }

        internal val apiKeyInterceptor: ApiHeaderInterceptor
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).listingStore.get() as ApiHeaderInterceptor

        internal val appContext: Context
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).appContext

        /**
         * A new container is built on every access from the current global component, so nothing
         * here outlives a change of user.
         */
        private val clearStatusStoresUseCase: ServiceContainer
            get() {
                val component = GlobalComponentAccess.getGlobalComponent() as SdkComponent
                return ServiceContainer(
                    component.themeHolderProvider.get() as Repository,
                    component.sessionStoreProvider.get() as Handler2,
                    component.cacheConfig.get() as Set2,
                    component.cacheProvider.get() as Registry,
                    component.networkModuleProvider.get() as Cache2,
                )
            }

        /**
         * On by default. Written only through eventTrackingOptions.
         */
        internal val enabledOnUserActivityOccurred = AtomicBoolean(true)

        /**
         * On by default. Written only through eventTrackingOptions.
         */
        internal val enabledPersonalization = AtomicBoolean(true)

        /**
         * The current Environment type.
         */
        var currentEnvironment: Environment
            get() {
                // Retrieve the environment save from the preferences
                var persistedEnvironment:Environment? =  when ((prefsService as PreferenceService).sharedPrefs.getString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT_OVERRIDE", null)) {
                        Environment.DEV.serializedValue -> Environment.DEV
                        Environment.STAGING.serializedValue -> Environment.STAGING
                        Environment.PRODUCTION.serializedValue -> Environment.PRODUCTION
                        else -> null
                    }

                // The override key wins when it holds a recognised value. An unrecognised override
                // is treated as absent, and the regular key then maps anything other than DEV or
                // STAGING, including a missing value, to PRODUCTION.
                if(persistedEnvironment == null){
                    persistedEnvironment = when ((prefsService as PreferenceService).sharedPrefs.getString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT", "")) {
                        Environment.DEV.serializedValue -> Environment.DEV
                        Environment.STAGING.serializedValue -> Environment.STAGING
                        else -> Environment.PRODUCTION
                    }

                }

              return persistedEnvironment

            }
            internal set(value) {
                (prefsService as PreferenceService).setEnvironment(value)
            }

        private val defaultUserDetails: UserInput
            get() {
                val preferences = prefsService as PreferenceService
                val json = preferences.json
                val defaultUserString = preferences.sharedPrefs
                    .getString("StorytellerPrefs.PREFS_KEY_DEFAULT_USER", "")
                var user: UserInput? = null
                // A corrupt stored value is swallowed here and then overwritten by the freshly
                // generated default below.
                try {
                    if (!defaultUserString.isNullOrBlank()) {
                        user = json.decodeFromString<UserInput?>(defaultUserString)
                    }
                } catch (_: Exception) {
                    // A stored value that cannot be decoded is ignored.
                    // Just generate a new default username
                }

                // Runs when nothing is stored or the stored value could not be decoded. The
                // generated id, such as "default-" followed by a random UUID, is persisted, so
                // later calls return the same default user instead of a new one each time.
                if (user == null) {
                    // The UUID makes default ids distinct across installs.
                    val newRandomProvidedName = "default-" + UUID.randomUUID()
                    user = UserInput(externalId = newRandomProvidedName)
                    (prefsService as PreferenceService).setDefaultUser(user)
                }

                return user
            }

        private val interactionService: InteractionCallback
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).interactionReporterProvider.get() as InteractionCallback

        /**
         * Retrieves the preferences service instance.
         *
         * @return The preferences service instance.
         */
        internal val prefsService: Repository
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).themeHolderProvider.get() as Repository

        internal val saveUserActivityStatusUseCase: UserActivitySyncer
            get() {
                val component = GlobalComponentAccess.getGlobalComponent() as SdkComponent
                // Built anew on each access. The call on it suspends, which is why it is invoked
                // from a launched coroutine.
                return UserActivitySyncer(
                    userActivityDtoRepo = component.dispatcherProvider.get() as UserActivityFetcher,
                    preferenceService = component.themeHolderProvider.get() as Repository,
                    statusRepo = component.sessionStoreProvider.get() as Handler2,
                    loggingService = component.sdkConfigProvider.get() as AndroidLogger,
                    inMemoryClipLikeService = component.networkModuleProvider.get() as Cache2
                )
            }

        /**
         * Retrieves the Settings Service Instance
         *
         * @return SettingsSource
         */
        internal val settingsService: SettingsSource
            get() {
                return (GlobalComponentAccess.getGlobalComponent() as SdkComponent).themeApplier.get() as SettingsSource
            }

        private val singleStoryDataSource: StorytellerLauncher
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).appConfig.get() as StorytellerLauncher

        private val storytellerInitializer: StorytellerInitializer
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).imageProvider.get() as StorytellerInitializer

        private val storytellerScope: CoroutineScope
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).mapperProvider.get() as CoroutineScope

        /**
         * Retrieves the user attributes shared preferences instance.
         *
         * @return The user attributes shared preferences instance.
         */
        val userAttributesSharedPrefs: UserAttributesStorage
            get() {
                return (GlobalComponentAccess.getGlobalComponent() as SdkComponent).userAttributesServiceProvider.get() as UserAttributesStorage
            }

        /**
         * Sanitizes and sets user details.
         *
         * @param userInput The user details to set.
         */
        internal fun setUser(userInput: UserInput?) {
            var user = userInput
            // A null input or a blank external id both fall back to the persisted default user, so
            // the SDK always ends up with some user.
            if (user == null || user.externalId.isBlank()) {
                user = defaultUserDetails
            }

            val currentUser = (prefsService as PreferenceService).getUserInput()

            // Same external id means the same person, so only the stored details are refreshed and
            // their attributes, session and statuses survive. Any other id, including a first
            // login with nothing stored, wipes all user-scoped state before the new user is saved,
            // so nothing from the previous user carries over.
            if (currentUser?.externalId == user.externalId) {
                (prefsService as PreferenceService).setUser(user)
            } else {
                (prefsService as PreferenceService).clearUserPrefs()
                userAttributesSharedPrefs.clearAll()
                (interactionService as ActivityReporter).interactionTracker.session = InteractionSession.EMPTY
                (interactionService as ActivityReporter).reset()
                (prefsService as PreferenceService).setOnboardingComplete(false)
                // Clear all user status stores
                val clearStatusStores = clearStatusStoresUseCase
                (clearStatusStores.preferenceService as PreferenceService).setUserStatusStore(UserStatusStore.EMPTY)
                val statusRepository = clearStatusStores.statusRepo as UserStatusRepository
                // Locking on the repository clears the four status collections as one step with
                // respect to other code that locks the same object.
                synchronized(statusRepository) {
                    statusRepository.readPageIds.clear()
                    statusRepository.selectedAnswerIds.clear()
                    statusRepository.selectedAnswers.clear()
                    statusRepository.sharedClipIds.clear()
                }
                (clearStatusStores.inMemoryClipShareService as RegistryImpl).entries.clear()
                (clearStatusStores.inMemoryClipLikeService as MemoryCache2).entries.clear()
                (clearStatusStores.inMemoryVotesService as SetImpl).items.clear()
                (prefsService as PreferenceService).setUser(user)
            }
        }

        internal val loggingService: AndroidLogger
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getLoggingService()

        private val storytellerClipsControllerManager: StorytellerClipsControllerManager
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getClipsControllerManager()

        internal val storytellerDatasourceManager: AdsContainerRegistry
            get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getAnalyticsHelper()

        @Deprecated("This value will be removed in version 11.0.0", ReplaceWith("eventTrackingOptions"))
        val isEventTrackingEnabled: Boolean
            get() = eventTrackingState.get()

        /**
         * Retrieves the version of the SDK.
         *
         * @return The version of the SDK as a [String].
         */
        val version: String
            get() {
                return "10.3.0"
            }

        val currentUserId: String?
            get() {
                val internalUser = (prefsService as PreferenceService).getUserInput()
                // A set user wins. Otherwise the stored default user is only read, never created,
                // so this returns null when no default has been generated yet or the stored value
                // does not decode.
                if (internalUser?.externalId != null) {
                    return internalUser.externalId
                } else {
                    val preferences = prefsService as PreferenceService
                    val json = preferences.json
                    val defaultUserString = preferences.sharedPrefs
                        .getString("StorytellerPrefs.PREFS_KEY_DEFAULT_USER", "")
                    var user: UserInput? = null
                    try {
                        if (!defaultUserString.isNullOrBlank()) {
                            user = json.decodeFromString<UserInput?>(defaultUserString)
                        }
                    } catch (e: Exception) {
                        // A stored value that cannot be decoded means there is no default user
                    }

                    if (user == null) {
                        return null
                    }

                    return user.externalId
                }
            }

        private var openCollectionJob: Job? = null

        private fun setOpenCollectionJob(job: Job?) {
            // Only one collection open is followed at a time. Cancelling the previous flow also
            // triggers its onCompletion, which disposes its scope handle.
            openCollectionJob?.cancel()
            openCollectionJob = job
        }

        var theme: UiTheme? = null

        /**
         * Initializes the SDK with the provided API key, user input, and callbacks.
         *
         * @param apiKey The API key to initialize with.
         * @param userInput The user input data.
         * @param onSuccess Callback for successful initialization.
         * @param onFailure Callback for failed initialization with an error.
         */
        fun initialize(
            apiKey: String,
            userInput: UserInput? = null,
            onSuccess: () -> Unit = {},
            onFailure: (error: Error) -> Unit = {}
        ) {
            val initializer = storytellerInitializer
            // The key and user are stored before settings start loading, so the activity sync that
            // follows a successful load runs for the new user.
            val block: () -> Unit = {
                currentApiKey = apiKey
                setUser(userInput)
                loadSettings(onSuccess, onFailure)
            }
            val lifecycle = initializer.processLifecycleOwner.lifecycle
            // Any earlier deferred initialization is cancelled, so when initialize is called twice
            // before STARTED only the latest key and user are applied.
            initializer.initJob?.cancel()
            val isStarted = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            initializer.loggingService.log("Starting Init " + lifecycle.currentState, "StorytellerInitializer")
            if (isStarted) {
                initializer.loggingService.log("Activity already started - starting immediately", "StorytellerInitializer")
                block()
            } else {
                // Defer the initialization until the lifecycle reaches STARTED
                initializer.loggingService.log("Not yet created - scheduling launch when started", "StorytellerInitializer")
                // Tied to the lifecycle's coroutine scope, so the block runs once STARTED is
                // reached and never runs if the owner is destroyed first.
                initializer.initJob = lifecycle.coroutineScope.launchWhenStarted {
                    block()
                }
            }
        }

        internal fun loadSettings(onSuccess: () -> Unit, onFailure: (Error) -> Unit) {
            // Settings load on storytellerScope, so both callbacks run from that scope rather than
            // from the caller's thread.
            storytellerScope.launch {
                (settingsService as LocalSettingsStore).refreshSettings({ settingsLoaded(onSuccess) }) { error ->
                    settingsNotLoaded(onFailure, error)
                }
            }
        }

        internal fun settingsLoaded(onSuccess: () -> Unit) {
            // Set before the sync is launched and before onSuccess, so the caller's callback
            // already sees the SDK as initialized.
            isInitialized = true
            saveRemoteUserActivityStore()
            onSuccess()
        }

        /**
         * Always reports LocalSettingsNotFoundError and never calls onSuccess.
         */
        internal fun loadLocalSettings(onSuccess: () -> Unit, onFailure: (Error) -> Unit) {
            // No local settings are available
            onFailure(LocalSettingsNotFoundError(null))
        }

        private fun saveRemoteUserActivityStore() {
            // Launched without waiting, so onSuccess can run before the sync finishes.
            storytellerScope.launch(block = SaveUserActivityStatusCoroutine())
        }

        internal fun settingsNotLoaded(onFailure: (Error) -> Unit, error: Error) {
            // A failed load clears the flag even if an earlier initialization had succeeded.
            isInitialized = false
            onFailure(error)
        }

        /**
         * Determines whether the given deep link is a valid Storyteller deep link.
         *
         * A Storyteller deep link matches one of the following patterns:
         * - A category deep link (matches [categoryRegex]).
         * - A story deep link (matches [storyRegex]).
         * - A clip deep link (matches [clipRegex]).
         *
         * @param deepLink The deep link string to check.
         * @return `true` if the deep link is a valid Storyteller deep link, `false` otherwise.
         */
        fun isStorytellerDeepLink(deepLink: String): Boolean {
            // Any one of the three patterns makes a link valid. openDeepLink tests category before
            // clip before story, so a link matching several patterns is handled as the first of
            // these.
            return if(storyRegex.matches(deepLink) || clipRegex.matches(deepLink) || categoryRegex.matches(deepLink)) {
                true
            } else {
                false
            }
        }

        /**
         * Opens the content associated with a Storyteller deep link.
         *
         * Category deep links open the category, clip deep links open the clip collection and
         * story deep links open the story or the page.
         *
         * @param activity The activity context.
         * @param storytellerDeepLink The deep link to the story as a [String].
         * @param onError A callback to handle errors with an [Error] parameter.
         */
        fun openDeepLink(
            activity: Activity,
            storytellerDeepLink: String,
            onError: (Error) -> Unit = {}
        ) {
            if (!isStorytellerDeepLink(storytellerDeepLink)) {
                return onError(Error.InvalidDeepLinkError(storytellerDeepLink))
            } else if (categoryRegex.matches(storytellerDeepLink)) {
                // Handle category deep link
                val lastPathSegment = parseUri(storytellerDeepLink)?.pathSegments?.lastOrNull()
                // The category is the last path segment. A missing or blank segment is reported as
                // an invalid link instead of opening an empty category.
                if (lastPathSegment != null && lastPathSegment.isNotBlank()) {
                    this.openCategory(activity, lastPathSegment, null, onError)
                } else {
                    // Handle invalid category deep link
                    onError.invoke(Error.InvalidDeepLinkError(storytellerDeepLink))
                }
            } else if (clipRegex.matches(storytellerDeepLink)) {
                // Handle clip deep link logic here
                val uri = parseUri(storytellerDeepLink)!!
                // With an https link the clip id sits one path segment further along than with the
                // other scheme. For https segments [a, b, c] the clip id is c. For two segments
                // [a, b] under the other scheme it is b.
                val index = if (uri.scheme == "https") 2 else 1
                val collectionId = uri.getQueryParameter("collectionId")
                val clipId = uri.pathSegments.getOrNull(index)
                val categoryId = uri.getQueryParameter("categoryId")

                // A clip link needs a non-blank collectionId query parameter. The clip id and
                // categoryId are optional and may be null.
                if (collectionId != null && !collectionId.isBlank()) {
                    this.openCollection(activity, collectionId, categoryId, clipId, onError = onError)
                } else {
                    // Handle invalid clip deep link
                    onError.invoke(Error.InvalidDeepLinkError(storytellerDeepLink))
                }
            } else {
                // Handle story deep link
                val (storyId, pageId) = if (isStorytellerDeepLink(storytellerDeepLink)) {
                    val uri = parseUri(storytellerDeepLink)!!
                    // Same offset as for clips: for https segments [a, b, c] the story is b and
                    // the page is c. For other schemes, segments [b, c] give the same result.
                    val index = if (uri.scheme == "https") 1 else 0
                    val storyId = uri.pathSegments.getOrNull(index)
                    val pageId = uri.pathSegments.getOrNull(index + 1)
                    Pair(storyId, pageId)
                } else {
                    Pair(null, null)
                }

                // Opens the page when the deep link has one, otherwise the story
                if (pageId != null) {
                    singleStoryDataSource.openDeepLink(activity, pageId, onError)
                    return
                }
                singleStoryDataSource.openStoryById(activity, storyId, onError)
            }

        }

        /**
         * Opens a story with an optional ID. If no ID is provided or the ID is invalid,
         * it opens the default story.
         *
         * @param activity The activity context.
         * @param storyId The ID of the story to open as a [String?].
         * @param onError A callback to handle errors with an [Error] parameter.
         */
        fun openStory(
            activity: Activity,
            storyId: String? = null,
            onError: (Error) -> Unit = {}
        ) {
            singleStoryDataSource.openStoryById(activity, storyId, onError)
        }

        /**
         * Opens a story view with a default story.
         *
         * @param activity The activity context to launch the story view.
         * @param pageId The ID of the page to open (optional).
         * @param onError A callback to handle errors with an [Error] parameter.
         */
        fun openPage(
            activity: Activity,
            pageId: String? = null,
            onError: (Error) -> Unit = {}
        ) {
            singleStoryDataSource.openDeepLink(activity, pageId, onError)
        }

        /**
         * Opens a story with the specified category.
         *
         * @param activity The activity context.
         * @param category The category to open the story with as a [String].
         * @param storyId The ID of the story to open (optional).
         * @param onError A callback to handle errors with an [Error] parameter.
         */
        fun openCategory(
            activity: Activity,
            category: String,
            storyId: String? = null,
            onError: (Error) -> Unit = {}
        ) {
            val dataSource = singleStoryDataSource
            (dataSource.sessionLazy.value as StoryEventTracker).lastOpenedReason = OpenedReason.DEEPLINK
            val uiTheme = dataSource.resolveTheme()
            val style = StorytellerListViewStyle.AUTO
            val appearance = dataSource.getViewModel().themeHolder
            appearance.theme = uiTheme
            appearance.style = style
            val storiesDataSource = dataSource.getViewModel()
            // An empty category string means no category filter rather than a category named "".
            storiesDataSource.setCategories(if (category.isEmpty()) emptyList() else listOf(category))
            val started = storiesDataSource.startStory(
                activity,
                EmptySearchScope,
                storyId,
                shouldExcludeWatchedStories = false,
                useFirstIfStoryIdAndPageIdAreNull = true,
                isAnimated = true,
                playbackMode = PlaybackMode.SINGLE,
            )
            // When the story cannot be opened from the data already loaded, stories are reloaded
            // with a forced refresh. The pager is created only if that reload reports no error.
            if (!started) {
                storiesDataSource.reloadStories(storyId, forceRefresh = true, afterLoadDone = ActivityPlaybackStarter(storiesDataSource, activity, storyId, onError))
            }
        }

        /**
         * Opens a story associated with an external identifier.
         *
         * @param context The activity context.
         * @param externalId The external identifier of the story (optional).
         * @param onError A callback to handle errors with an [Error] parameter.
         */
        fun openStoryByExternalId(
            context: Activity,
            externalId: String? = null,
            onError: (Error) -> Unit = {}
        ) {
            val dataSource = singleStoryDataSource
            (dataSource.sessionLazy.value as StoryEventTracker).lastOpenedReason = OpenedReason.DEEPLINK
            val uiTheme = dataSource.resolveTheme()
            val style = StorytellerListViewStyle.AUTO
            val appearance = dataSource.getViewModel().themeHolder
            appearance.theme = uiTheme
            appearance.style = style
            val storiesDataSource = dataSource.getViewModel()
            // Categories are cleared so the lookup by external id is not narrowed by a category
            // set by an earlier call.
            storiesDataSource.setCategories(emptyList())
            storiesDataSource.reloadStories(externalId = externalId, afterLoadDone = ActivityPlaybackStarter(storiesDataSource, context, null, onError))

        }

        /**
         * Dismiss the player.
         *
         * @param animated true if the dismissal should be animated, false otherwise (optional, defaults to true).
         * @param reason The reason for the dismissal (optional).
         */
        fun dismissPlayer(
            animated: Boolean = true,
            reason: String? = null
        ) {
            // Launched without waiting, so this returns before the player has been dismissed.
            storytellerScope.launch {
                // The open pager's view model finishes its activity on this event.
                (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getRemoteConfig().events.emit(DismissScreen(animated, reason))
            }
        }

        /**
         * Disable event tracking.
         */
        @Deprecated("This function will be removed in version 11.0.0", ReplaceWith("setEventTrackingOptions(StorytellerEventTrackingOptions(true, false, true))"))
        fun disableEventTracking() {
            // Turns off only Storyteller tracking. Personalization and user activity tracking are
            // forced back on, overwriting any earlier false.
            eventTrackingOptions =
                StorytellerEventTrackingOptions(
                    enableStorytellerTracking = false,
                    enablePersonalization = true,
                    enableUserActivityTracking = true
                )
        }

        /**
         * Enable event tracking.
         */
        @Deprecated("This function will be removed in version 11.0.0", ReplaceWith("setEventTrackingOptions(StorytellerEventTrackingOptions(true, true, true))"))
        fun enableEventTracking() {
            // Turns all three kinds of tracking on, overwriting any earlier false.
            eventTrackingOptions =
                StorytellerEventTrackingOptions(
                    enableStorytellerTracking = true,
                    enablePersonalization = true,
                    enableUserActivityTracking = true
                )
        }

        /**
         * The configured tracking options in place.
         */
        var eventTrackingOptions: StorytellerEventTrackingOptions = StorytellerEventTrackingOptions()
            get() {
                // The getter always rebuilds the options from the three atomic flags, so it
                // reflects changes made through any path that sets them.
                return StorytellerEventTrackingOptions(enablePersonalization = enabledPersonalization.get(), enableUserActivityTracking = enabledOnUserActivityOccurred.get(), enableStorytellerTracking = eventTrackingState.get())
            }
            set(value) {
                field = value
                this.enabledPersonalization.set(value.enablePersonalization)
                this.enabledOnUserActivityOccurred.set(value.enableUserActivityTracking)
                this.eventTrackingState.set(value.enableStorytellerTracking)
            }

        /**
         * A set global theme is returned as is and the builder is not applied to it. Otherwise a
         * fresh "default" theme is built for both light and dark.
         */
        internal fun globalUiThemeOrDefault(builder: (UiThemeBuilder) -> Unit = {}): UiTheme {
            return theme ?: UiThemeBuilder().apply(builder).apply { name = "default" }
                .build(ThemeType.LIGHT_AND_DARK)
        }

        /**
         * Opens a collection with the specified configuration and customization.
         *
         * @param activity The activity context to launch the collection view.
         * @param configuration The configuration settings for the clip collection.
         * @param titleDrawable A custom drawable for the title (optional).
         * @param onError A callback to handle errors with an [Error] parameter.
         */
        fun openCollection(
            activity: Activity,
            configuration: StorytellerClipCollectionConfiguration,
            titleDrawable: Drawable? = null,
            onError: (error: Error) -> Unit = {},
        ) {
            this.openCollection(
                activity = activity,
                collectionId = configuration.collectionId,
                initialCategory = configuration.categoryId,
                clipId = configuration.clipId,
                titleDrawable = titleDrawable,
                onError = onError
            )
        }

        internal fun openCollection(
            activity: Activity,
            collectionId: String,
            initialCategory: String? = null,
            clipId: String? = null,
            titleDrawable: Drawable? = null,
            onError: (error: Error) -> Unit = {},
        ) {
            // Ids are cut to eight characters for the label. For example, "abcdefghij" becomes
            // "abcdefgh", and a null clip id prints as "null".
            val scopeHandle = ScopeHandle("openCollection ${collectionId.take(8)} clip ${clipId?.take(8)}")
            val datasource = storytellerClipsControllerManager.controllerOf(ClipsScope(collectionId), scopeHandle)
            setOpenCollectionJob(
                datasource.openClipFlow(
                    clipId,
                    isExternal = false,
                    allowFallbackToFirst = true,
                    titleDrawable = titleDrawable,
                    initialCategory = initialCategory
                ).onEach { clipSideEffect ->
                    handleOpenProgress(clipSideEffect, activity, onError)
                }.onCompletion {
                    // onCompletion runs on normal end, on error and on cancellation by a newer
                    // open, so the handle is released in every case.
                    storytellerClipsControllerManager.release(scopeHandle)
                }.launchIn(storytellerScope)
            )
        }

        /**
         * Opens a collection of clips using an external ID.
         *
         * @param activity The activity context.
         * @param collectionId The unique identifier for the collection.
         * @param externalId The external identifier for the clip within the collection.
         * @param titleDrawable A custom drawable for the title (optional).
         * @param onError A callback to handle errors with an [Error] parameter.
         */
        fun openCollectionByExternalId(
            activity: Activity,
            collectionId: String,
            externalId: String? = null,
            titleDrawable: Drawable? = null,
            onError: (error: Error) -> Unit = {}
        ) {
            val label = "openCollection ${collectionId.take(8)} clip ${externalId?.take(8)}"
            val scopeHandle = ScopeHandle(label)
            val datasource =  storytellerClipsControllerManager.controllerOf(ClipsScope(collectionId), scopeHandle)
            setOpenCollectionJob(
                datasource.openClipFlow(
                    externalId,
                    true,
                    allowFallbackToFirst = true,
                    titleDrawable = titleDrawable
                ).onEach { clipSideEffect ->
                    handleOpenProgress(clipSideEffect, activity, onError)
                }.onCompletion {
                    storytellerClipsControllerManager.release(scopeHandle)
                }.launchIn(storytellerScope)
            )
        }

        /**
         * Opens the search screen if search is enabled.
         *
         * @param activity The activity context.
         */
        fun openSearch(
            activity: Activity,
        ) {
            // Does nothing, without any error callback, when search is disabled or no settings
            // have been cached yet.
            if(!Storyteller.isSearchEnabled()) return
            SearchNavigator.launch(
                activity,
                SearchFrom.INSTANCE_METHOD,
                SearchScope(SearchInput.EMPTY, null)
            )
        }

        internal suspend fun handleOpenProgress(
            clipSideEffect: OpenPreparations,
            activity: Activity,
            onError: (error: Error) -> Unit,
        ) {
            when (clipSideEffect) {
                is OpenPreparations.OpenClipPreparations.Prepared -> {
                    // Launched only on the Prepared step. Other progress steps are ignored.
                    ClipPagerLauncher.launch(
                        activity,
                        clipSideEffect.scope,
                        clipSideEffect.clipId,
                        isAnimated = true,
                        categoryId = clipSideEffect.initialCategory
                    )
                }

                is OpenPreparations.OpenClipPreparations.Failed -> {
                    // pass the error to the caller
                    withContext(Dispatchers.Main.immediate) {
                        onError.invoke(clipSideEffect.error as? Error ?: Error.StorytellerError(clipSideEffect.error))
                    }
                }

                else -> {} // Do nothing
            }
        }

        /**
         * Checks if the search functionality is enabled.
         *
         * @return Boolean indicating whether the search functionality is enabled.
         */
        fun isSearchEnabled(): Boolean {
            // Returns true if the search functionality is enabled in the settings.
            return (settingsService as LocalSettingsStore).getCachedSettings()?.enableSearch == true
        }

    }

    /**
     * Every kind of tracking defaults to enabled.
     */
    data class StorytellerEventTrackingOptions(
        val enablePersonalization:Boolean = true,
        val enableStorytellerTracking:Boolean = true,
        val enableUserActivityTracking:Boolean = true,
    )

    /**
     * Configuration for opening a collection.
     *
     * @property collectionId The unique identifier for the collection.
     * @property categoryId The unique identifier for the category, if applicable.
     * @property clipId The unique identifier for the clip, if applicable.
     */
    data class StorytellerClipCollectionConfiguration(
        val collectionId: String,
        val categoryId: String? = null,
        val clipId: String? = null
    )
}
