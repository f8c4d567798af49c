/*
 * Keeps one story list's state and opens the story pager on a chosen story or page. reloadStories
 * loads stories on a background scope and feeds them into storiesDataModel. startStory then builds
 * the pager list from that model, restarts ads, sets the active story and pages, and launches the
 * pager activity. subscribeToEvents merges the delegates' event flows into one collection. The
 * categories and pagerSession set on this object are what the next load and ad start use.
 */
package com.torsano.ads

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode
import com.torsano.content.UserStatusHandler
import com.torsano.content.StoryListLoader
import com.torsano.context.ThemeResolver
import com.torsano.logging.AndroidLogger
import com.torsano.search2.SearchInput
import com.torsano.support.ActionMarker
import com.torsano.support.ActionType
import com.torsano.support.CacheMarker
import com.torsano.support.ErrorMarker
import com.torsano.support.QueueMarker
import com.torsano.support.UiMarker
import com.torsano.support.ViewUtils
import com.torsano.ui.list.StorytellerDelegatesCallbacks
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.StoryPagerActivityTablet
import com.torsano.ui.pager.StoryPagerActivityTabletLandscape
import com.torsano.usecases.PageAdsDependencies
import com.torsano.usecases.PagesWithAdsDependencies
import com.torsano.usecases.ShouldRequestAdForPageUseCase
import com.torsano.usecases.ShouldRequestAdForStoryUseCase
import com.torsano.usecases.StoriesWithAdsDependencies
import com.torsano.usecases.StoryAdsDependencies
import com.torsano.usecases.resolveInitialPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class StorytellerDataSource internal constructor(
    private val storyRepoDelegate: ErrorMarker,
    val interactionRepoDelegate: QueueMarker,
    private val storyPagerActivityDelegate: UiMarker,
    internal val statusRepo: UserStatusHandler,
    internal val loggingService: AndroidLogger,
    internal val storyService: StoryListLoader,
    internal val themeHolder: ThemeResolver,
    val storiesDataModel: StoriesDataModel,
    internal val storiesNavigator: StoryNavigator,
    internal val loadAdsBetweenPagesUseCase: PageAdsDependencies,
    internal val loadAdsBetweenStoriesUseCase: StoryAdsDependencies,
    internal val updateStoriesWithAdsUseCase: StoriesWithAdsDependencies,
    internal val updatePagesWithAdsUseCase: PagesWithAdsDependencies,
    internal val shouldRequestAdForStoryUseCase: ShouldRequestAdForStoryUseCase,
    internal val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
) {
    /**
     * This class only ever sets the flag to true. Once it is set, every startStory that reaches
     * the pager re-subscribes with the default callbacks.
     */
    fun markCallbacksAttached() {
        callbacksAttached = true
    }

    /**
     * Changed only through setCategories. reloadStories loads these categories, and startStory
     * passes them to the ads host.
     */
    var categories: List<String> = emptyList()
        private set
    /**
     * Passed to loadStories as the search input. When it is null, no search session shapes the
     * load.
     */
    var pagerSession: SearchInput? = null

    /** When `true`, the event subscriptions are re-established each time a story is started via [startStory]. */
    internal var callbacksAttached: Boolean = false
    /**
     * The dispatcher behind dataSourceScope. mainDispatcher is where reloadStories delivers its
     * result.
     */
    val ioDispatcher = Dispatchers.IO

    val mainDispatcher = Dispatchers.Main

    /**
     * The SupervisorJob keeps a failed child job from cancelling the other jobs in this scope. It
     * is the default scope for subscribeToEvents and always runs reloadStories.
     */
    val dataSourceScope: CoroutineScope by lazy {
        CoroutineScope(ioDispatcher + SupervisorJob())
    }
    /**
     * Built on first use, which is the first startStory that resolves a target.
     */
    private val host: AdsHost by lazy {
        AdsHost(this)
    }

    // The scope's one ads session; the pager marks it loading or ready while it scrolls.
    internal val adsCoordinator = lazy(StorySessionFactory(this))

    var initialized = true

    // Assigning a new job cancels the previous one
    private var loadJob: Job = Job()
        set(value) {
            field.cancel()
            field = value
        }
    /**
     * Reassigning the job cancels the previous event collection, so only the latest
     * subscribeToEvents keeps collecting.
     */
    internal var collectJob: Job = Job()
        set(value) {
            field.cancel()
            field = value
        }

    val events = MutableSharedFlow<Any>()

    /**
     * Lists compare by content. Setting ["a"] over ["a"] keeps the loaded stories. Setting ["b"]
     * over ["a"] empties the model but keeps its sort order. Nothing reloads here; the next
     * reloadStories picks up the new list.
     */
    fun setCategories(value: List<String>) {
        if (value != categories) {
            storiesDataModel.feedStories(emptyList(), emptySet(), emptySet(), emptyMap(), storiesDataModel.sortNewestFirst)
        }
        categories = value
    }

    fun subscribeToEvents(
        coroutineScope: CoroutineScope?,
        onPagerActivityEvent: (CacheMarker) -> Unit,
        onStoryEvent: (ActionType) -> Unit,
        onInteractionEvent: (ActionMarker) -> Unit,
    ) {
        // Only CacheMarker events reach the callback. Other pager events are still collected, then
        // dropped.
        val pagerFlow = storyPagerActivityDelegate.eventFlow.onEach { event ->
            if (event is CacheMarker) onPagerActivityEvent(event)
        }
        // The three flows are collected together. With a null scope they run on dataSourceScope,
        // so the callbacks run on the IO dispatcher.
        collectJob = merge(
            storyRepoDelegate.errors.onEach { error ->
                onStoryEvent(error)
            },
            interactionRepoDelegate.events.onEach { event -> if (event is ActionMarker) onInteractionEvent(event) },
            pagerFlow,
        ).launchIn(coroutineScope ?: dataSourceScope)
    }

    /**
     * Returns true only once the pager activity has been started. Every other outcome returns
     * false, usually after calling onError, though a context that is not an activity throws
     * instead.
     */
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
        // pageId wins over storyId, and storyId wins over the fallback flag. For example, with
        // pageId "p2" and storyId "s9", only "p2" is searched. If "p2" is not found, the result is
        // null even when "s9" exists.
        val storyAndPageId:
                Pair<String, String?>? =
            when {
                pageId != null -> {
                    // Searches the pages of storyItems. The story id then comes from the matching
                    // page itself.
                    val page =
                        storiesDataModel.storyItems.value.map { item -> item.story.pages }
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
                    // Reads pagerStories before it is rebuilt below, so this is the first story of
                    // the previous pager list.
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
            // Rebuilds the pager list from the full story list, dropping any filtering from an
            // earlier call.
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

            // storiesData is not filtered by read state. A target can therefore be found here yet
            // be missing from pagerStories.
            if (storiesDataModel.storiesData.containsKey(targetStoryId)) {
                // Reports through onError if the target was filtered out as read by shouldExcludeWatchedStories.
                val target = storiesDataModel.pagerStories.value.firstOrNull { story -> story.id == targetStoryId } ?: run {
                    onError(Error.ListDoesNotHaveStoryWithIdError(Exception("storyId: $targetStoryId")))
                    return false
                }
                storiesDataModel.changeActiveStory(
                    story = target,
                    shouldCycleAds = false,
                )

                // Resolves every story's starting page from read pages, quiz pages and answered
                // questions. This runs before the explicit page below so that the requested page
                // wins for the active story.
                storiesDataModel.storiesData.values.forEach {
                    storiesDataModel.changeActivePage(
                        page = resolveInitialPage(
                            it.story,
                            storiesDataModel.readPageIds,
                            storiesDataModel.quizPages,
                            storiesDataModel.answeredQuestionIds,
                        )
                    )
                }

                if (targetPageId != null) {
                    val currentStory = storiesDataModel.activeStory.value ?: throw IllegalStateException("enterStory currentStory is null")
                    val targetPage = currentStory.getPage(targetPageId)
                    // If the active story has no page with that id, the resolved starting page
                    // stays.
                    if (targetPage != null) {
                        storiesDataModel.changeActivePage(targetPage)
                    }
                }

                if (callbacksAttached) {
                    // A null scope makes the collection run on dataSourceScope and replaces the
                    // one started earlier.
                    subscribeToEvents(
                        coroutineScope = null,
                        onPagerActivityEvent = StorytellerDelegatesCallbacks.onPagerActivityEventCallback(),
                        onStoryEvent = StorytellerDelegatesCallbacks.onStoryEventCallback(null),
                        onInteractionEvent = StorytellerDelegatesCallbacks.onInteractionEventCallback(dataSourceScope),
                    )
                }

                // By this point the pager list, ads and active story have already been changed,
                // even if this throws.
                val activity =
                    ViewUtils.findActivity(context)
                        ?: throw IllegalArgumentException(
                            "Context must be an activity",
                        )
                // Tablet-landscape is checked first, so it takes precedence whenever both checks
                // would match.
                val activityClass =
                    if (ViewUtils.isTabletLandscape(activity)) {
                        StoryPagerActivityTabletLandscape::class.java
                    } else if (ViewUtils.isTablet(activity)) {
                        StoryPagerActivityTablet::class.java
                    } else {
                        StoryPagerActivity::class.java
                    }
                // Each accepted scope type is put as itself, cast to Parcelable. Any other AdsKey
                // throws before the activity starts.
                val intent = Intent(context, activityClass)
                        .putExtra("ARG_SCOPE_ID", when(scope) {
                            is ClipsScope -> scope
                            is SearchScope -> scope
                            is EmptySearchScope -> scope
                            is StoriesScope -> scope
                            else -> throw IllegalArgumentException("Unsupported scope: $scope")
                        } as Parcelable)
                        .putExtra("ARG_PLAYBACK_MODE", playbackMode.mode)
                        .putExtra("ARG_IS_ANIMATED", isAnimated)

                // Without animation the activity opens with no transition, and isAnimated is also
                // passed on as an extra.
                if (!isAnimated) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                // The result comes back to this activity's onActivityResult under this request
                // code.
                activity.startActivityForResult(
                    intent,
                    -549198803,
                )

                true
            } else {
                // Logs the failure and reports it through onError.
                storiesDataModel.loggingService.log("StoriesData does not contain storyId=$targetStoryId", "StoriesDataModel")
                onError(Error.ListDoesNotHaveStoryWithIdError(Exception("storyId: $targetStoryId")))
                false
            }
        } else {
            // No page, story or first story could be resolved, or none of the three inputs was
            // given.
            onError(Error.ContentNotFoundError)
            false
        }
    }

    /**
     * Returns at once. The load runs on dataSourceScope and reports only through afterLoadDone.
     */
    fun reloadStories(
        storyId: String? = null,
        pageId: String? = null,
        externalId: String? = null,
        forceRefresh: Boolean = false,
        afterLoadDone: (Error?) -> Unit,
    ) {
        // The lock makes the cancel and the job swap one step, so two concurrent calls cannot both
        // leave a load running.
        synchronized(this) {
            loadJob.cancel()

            loadJob = dataSourceScope.launch {
                // A story, page or external id asks for that story alone; otherwise the search session's
                // results, or else the list's categories, load.
                // afterLoadDone runs on the main thread, where it may start the pager.
                val error = try {
                    storyService.loadStories(
                        categories = categories,
                        storyId = storyId,
                        pageId = pageId,
                        source = externalId,
                        searchInput = pagerSession,
                    )
                    // Reached only if loadStories did not throw. The stories are fed in with the
                    // user's read pages, poll answers and selected answers, keeping the current
                    // sort order.
                    val status = statusRepo.getUserStatusStore()
                    storiesDataModel.feedStories(
                        storyService.stories,
                        status.readPagesStore,
                        status.pollAnswerStore,
                        statusRepo.getSelectedAnswers(),
                        storiesDataModel.sortNewestFirst,
                    )
                    null
                } catch (e: Error) {
                    e
                }
                // A null error means the stories loaded and were fed into the model.
                withContext(mainDispatcher) { afterLoadDone(error) }
            }
        }
    }

    /**
     * Shows the categories and the scope, not the loaded stories.
     */
    override fun toString(): String = "StorytellerDataSource(categories=$categories, dataSourceScope=$dataSourceScope)"

    companion object
}
