package com.torsano.ads

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode
import com.torsano.logging.LoggerUtils
import com.torsano.logging.LoggingService
import com.torsano.services.StorytellerStatusRepository
import com.torsano.services.StorytellerStoryService
import com.torsano.session.InputFilter
import com.torsano.support.StoryPagerDelegate
import com.torsano.support.StorytellerInteractionRepository
import com.torsano.support.StorytellerRepository
import com.torsano.support.ViewUtils
import com.torsano.theme.InputHolder
import com.torsano.ui.list.StorytellerDelegatesCallbacks
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.StoryPagerActivityTablet
import com.torsano.ui.pager.StoryPagerActivityTabletLandscape
import com.torsano.usecases.LoadAdsBetweenPagesUseCase
import com.torsano.usecases.LoadAdsBetweenStoriesUseCase
import com.torsano.usecases.ShouldRequestAdForPageUseCase
import com.torsano.usecases.ShouldRequestAdForStoryUseCase
import com.torsano.usecases.UpdatePagesWithAdsUseCase
import com.torsano.usecases.UpdateStoriesWithAdsUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Holds the story model for one list, starts the pager activity for it, and owns the jobs for
 * story loading and event collection.
 */
class StorytellerDataSource(
    private val storyRepoDelegate: StorytellerRepository,
    val interactionRepoDelegate: StorytellerInteractionRepository,
    private val storyPagerActivityDelegate: StoryPagerDelegate,
    private val statusRepo: StorytellerStatusRepository,
    private val loggingService: LoggingService,
    private val storyService: StorytellerStoryService,
    private val themeHolder: InputHolder,
    val storiesDataModel: StoriesDataModel,
    val storiesNavigator: StoryNavigator,
    private val loadAdsBetweenPagesUseCase: LoadAdsBetweenPagesUseCase,
    private val loadAdsBetweenStoriesUseCase: LoadAdsBetweenStoriesUseCase,
    private val updateStoriesWithAdsUseCase: UpdateStoriesWithAdsUseCase,
    private val updatePagesWithAdsUseCase: UpdatePagesWithAdsUseCase,
    private val shouldRequestAdForStoryUseCase: ShouldRequestAdForStoryUseCase,
    private val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
) {
    /**
     * After this call, every successful startStory re-subscribes to events with the default
     * delegate callbacks, replacing any earlier subscription.
     */
    fun markCallbacksAttached() {
        callbacksAttached = true
    }

    var categories: List<InputCategory> = emptyList()
        private set
    var pagerSession: InputFilter? = null

    /** When `true`, the event subscriptions are re-established each time a story is started via [startStory]. */
    private var callbacksAttached: Boolean = false
    val ioDispatcher = Dispatchers.IO

    val mainDispatcher = Dispatchers.Main

    /**
     * SupervisorJob keeps one failing load or collector from cancelling the others in this scope.
     */
    val dataSourceScope: CoroutineScope by lazy {
        CoroutineScope(ioDispatcher + SupervisorJob())
    }
    private val host: AdsHost by lazy {
        AdsHost(this)
    }

    var initialized = true

    // Assigning a new job cancels the previous one
    private var loadJob: Job = Job()
        set(value) {
            // Cancelling before replacing means at most one load runs per data source.
            field.cancel()
            field = value
        }
    private var collectJob: Job = Job()
        set(value) {
            // Same rule for event collection: a new subscription stops the previous one.
            field.cancel()
            field = value
        }

    val events = MutableSharedFlow<Event>()

    /**
     * Stories are cleared only when the new list differs by equality, so passing an equal list
     * keeps what is loaded.
     */
    fun setCategories(value: List<InputCategory>) {
        if (value != categories) {
            storiesDataModel.feedStories(emptyList())
        }
        categories = value
    }

    fun subscribeToEvents(
        coroutineScope: CoroutineScope?,
        onPagerActivityEvent: InternalCallback,
        onStoryEvent: OnStateCallback,
        onInteractionEvent: OnInteractionCallback,
    ) {
        val pagerFlow = storyPagerActivityDelegate.eventFlow.onEach { event ->
            onPagerActivityEvent(event)
        }
        // Falls back to dataSourceScope when no scope is given.
        collectJob = merge(
            storyRepoDelegate.errors.onEach { error ->
                onStoryEvent(error)
            },
            interactionRepoDelegate.events.onEach { event -> onInteractionEvent(event) },
            pagerFlow,
        ).launchIn(coroutineScope ?: dataSourceScope)
    }

    fun startStory(
        context: Context,
        scope: AdsKey,
        storyId: String? = null,
        pageId: String? = null,
        shouldExcludeWatchedStories: Boolean,
        useFirstIfStoryIdAndPageIdAreNull: Boolean = false,
        playbackMode: PlaybackMode,
        isAnimated: Boolean = true,
        onError: (Error) -> Unit = {},
    ): Boolean {
        // Priority is pageId, then storyId, then the first pager story. A pageId matching no page
        // gives null even when storyId is set.
        val storyAndPageId:
                Pair<String, String?>? =
            when {
                pageId != null -> {
                    // Searches every loaded story, not only the pager list.
                    val page =
                        storiesDataModel.storyItems.value.map { story -> story.pages }
                            .flatten()
                            .firstOrNull { currentPage ->
                                currentPage.id == pageId
                            }
                    if (page != null) {
                        Pair(page.storyId, page.id)
                    } else {
                        null
                    }
                }
                storyId != null -> {
                    val story = storiesDataModel.findStoryById(storyId = storyId)
                    if (story != null) {
                        Pair(story.id, null)
                    } else null
                }

                useFirstIfStoryIdAndPageIdAreNull -> {
                    // Uses the pager list as it stood before it is rebuilt below.
                    val firstStory = storiesDataModel.pagerStories.value.firstOrNull()
                    if (firstStory != null) {
                        Pair(firstStory.id, null)
                    } else {
                        null
                    }
                }
                else -> null
            }
        return if (storyAndPageId != null) {
            val (targetStoryId, targetPageId) = storyAndPageId
            // Rebuilt from the list state on every start, so filtering and ads from earlier starts
            // do not carry over.
            storiesDataModel.pagerStories.value = storiesDataModel.storyListState.value.map { it.story }
            if (shouldExcludeWatchedStories) {
                storiesDataModel.pagerStories.update { oldList ->
                    oldList.filter {
                        !storiesDataModel.isStoryRead(it)
                    }
                }
            }

            // Strips ads from the pager stories and restarts ad loading for the current categories
            host.startAds(categories)

            if (storiesDataModel.storiesData.containsKey(targetStoryId)) {
                // Throws if the target was filtered out as read by shouldExcludeWatchedStories.
                val target = storiesDataModel.pagerStories.value.firstOrNull { story -> story.id == targetStoryId } ?: throw IllegalStateException("enterStory could not find story to enter storyId=$targetStoryId")
                storiesDataModel.changeActiveStory(
                    story = target,
                    fromAd = false,
                )

                // Resets every story to its initial page. This runs before the targetPageId step
                // so an explicit page wins over the resolved one.
                storiesDataModel.storiesData.values.forEach {
                    storiesDataModel.changeActivePage(
                        page = storiesDataModel.initialPageResolver.resolveInitialPage(
                            it.story,
                            storiesDataModel.readPages,
                            storiesDataModel.quizPages,
                            storiesDataModel.answeredQuestionIds,
                        )
                    )
                }

                if (targetPageId != null) {
                    val currentStory = storiesDataModel.activeStory.value ?: throw IllegalStateException("enterStory currentStory is null")
                    val targetPage = currentStory.getPage(targetPageId)
                    // An unknown page id leaves the initial page in place.
                    if (targetPage != null) {
                        storiesDataModel.changeActivePage(targetPage)
                    }
                }

                if (callbacksAttached) {
                    subscribeToEvents(
                        coroutineScope = null,
                        onPagerActivityEvent = StorytellerDelegatesCallbacks.onPagerActivityEventCallback(),
                        onStoryEvent = StorytellerDelegatesCallbacks.onStoryEventCallback(null),
                        onInteractionEvent = StorytellerDelegatesCallbacks.onInteractionEventCallback(dataSourceScope),
                    )
                }

                // Throws after the model has already been changed above.
                val activity =
                    ViewUtils.findActivity(context)
                        ?: throw IllegalArgumentException(
                            "Context must be an activity",
                        )
                // Tablet-landscape is checked before isTablet, so it takes precedence when both
                // hold.
                val activityClass =
                    if (ViewUtils.isTabletLandscape(activity)) {
                        StoryPagerActivityTabletLandscape::class.java
                    } else if (ViewUtils.isTablet(activity)) {
                        StoryPagerActivityTablet::class.java
                    } else {
                        StoryPagerActivity::class.java
                    }
                // Each AdsKey kind is listed and the result cast to Parcelable, so every kind must
                // implement it or the cast throws.
                val intent = Intent(context, activityClass)
                        .putExtra("ARG_SCOPE_ID", when(scope) {
                            is ClipsScope -> scope
                            is SearchScope -> scope
                            is EmptySearchScope -> scope
                            is StoriesScope -> scope
                        } as Parcelable)
                        .putExtra("ARG_PLAYBACK_MODE", playbackMode.mode)
                        .putExtra("ARG_IS_ANIMATED", isAnimated)

                if (!isAnimated) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                activity.startActivityForResult(
                    intent,
                    -549198803,
                )

                true
            } else {
                // The story resolved but has no entry in storiesData, so no pager is started.
                LoggerUtils.logMessageWithTag(
                    loggingService = storiesDataModel.loggingService, message = "StoriesData does not contain storyId=$targetStoryId", tag = "StoriesDataModel", messageLogLevel = 2,
                )
                onError(Error.ListDoesNotHaveStoryWithIdError(Exception("storyId: $targetStoryId")))
                false
            }
        } else {
            // None of pageId, storyId or the first-story fallback gave a story.
            onError(Error.ContentNotFoundError)
            false
        }
    }

    fun reloadStories(
        scopeId: String? = null,
        storyId: String? = null,
        category: String? = null,
        forceReload: Boolean = false,
        afterLoadDone: (Error?) -> Unit,
    ) {
        // The lock keeps two callers from interleaving cancel and launch; only the most recent
        // reload keeps running.
        synchronized(this) {
            loadJob.cancel()

            loadJob = dataSourceScope.launch {
                storyService.loadStories(
                    scopeId,
                    storyId,
                    category,
                    forceReload,
                    afterLoadDone,
                )
            }
        }
    }

    override fun toString(): String = "StorytellerDataSource(categories=$categories, dataSourceScope=$dataSourceScope)"

    companion object
}
