/*
 * Provides the base view model for one page inside a story pager: it looks up its story and page
 * by id and derives boolean StateFlows from the host lifecycle, the pager's loading and settled
 * state, and which story is active. ON_RESUME and ON_PAUSE, received once the view model is
 * registered as a lifecycle observer, start and cancel player playback and mark the page as read.
 * For ad pages, trackProgress reports the quarter, mid, third and complete events as playback
 * progress passes 0.25, 0.5, 0.75 and 1.0. Subclasses must supply contentState.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.ads.StoryData
import com.torsano.ads.StorytellerDataSource
import com.torsano.analytics2.findCategory
import com.torsano.analytics3.ClipReporterProvider
import com.torsano.analytics3.TrackingActivityReporter
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.pager.StoryPageViewModel
import com.torsano.player.PlayerController
import com.torsano.components.ScopeContainer
import com.torsano.di2.StorytellerComponent
import com.torsano.search2.FilterQueryBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

/**
 * Abstract base for page view models; the constructor values are read once during construction to
 * resolve the story, page and index.
 */
internal abstract class StoryPageViewModel2(
    val dataSource: StorytellerDataSource,
    val storyViewModel: StoryPageViewModel,
    val storyId: String,
    val pageId: String,
    val scope: ScopeContainer,
    val storytellerPlayer: PlayerController
) : ViewModel(), LifecycleObserver {

    /**
     * Last progress passed to trackProgress on an ad page, starting at 0; each quartile event
     * fires only when the stored value is below a threshold and the new one is at or above it.
     */
    private var progress: Float = 0f

    abstract val contentState: StateFlow<Boolean>
    internal val pausedFlow = MutableStateFlow(false)
    /**
     * Lazy, so the cast to StorytellerComponent is only checked on first access and throws
     * ClassCastException if scope is another ScopeContainer.
     */
    val adState: ClipReporterProvider by lazy { (scope as StorytellerComponent).clipReporterProvider() }
    /**
     * Lazy cast that throws if adAnalytics is not a TrackingActivityReporter; only the ad branches
     * of trackProgress read it.
     */
    private val tracker: TrackingActivityReporter by lazy { storyViewModel.pageTracking.adAnalytics as TrackingActivityReporter }
    val dataModel = dataSource.storiesDataModel
    val storyNavigator = dataSource.storiesNavigator
    /**
     * An unknown storyId falls back to the story held by StoryData.EMPTY rather than null.
     */
    val story: Story = (dataModel.storiesDataAccessor[storyId] ?: StoryData.EMPTY).story
    /**
     * Taken once from the pager list as it is at construction; -1 when the story is not in that
     * list.
     */
    val storyIndex = dataModel.pagerStoriesFlow.value.indexOfFirst { it.id == storyId }

    init {
        story.pages.find { it.id == pageId }
    }

    /**
     * True while the pager is not loading.
     */
    private val storyPagerCanPageFlow = storyViewModel.storyPagerViewModel.isLoadingFlow.map { !it }
    val page: Page = story.getPage(pageId) ?: Page.EMPTY
    private val isResumed = MutableStateFlow(false)
    /**
     * Follows the host lifecycle: true from ON_RESUME until ON_PAUSE.
     */
    val pageEvents: StateFlow<Boolean> = isResumed
    /**
     * True only while resumed and the pager is not loading; Eagerly sharing keeps a current value
     * from construction, starting at false.
     */
    private val isActivePageFlow =
        isResumed.combine(storyPagerCanPageFlow) { resumed, canPage -> resumed && canPage }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Compares the active story's index in the current pager list with storyIndex; if the active
     * story is null or missing and this story is also missing, both sides are -1 and the result is
     * true.
     */
    val isCurrentStory: StateFlow<Boolean> =
        dataModel.activeStoryFlow.map { active -> dataModel.pagerStoriesFlow.value.indexOfFirst { it.id == active?.storyId } == storyIndex }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val storyPagerSettledFlow = storyViewModel.storyPagerViewModel.isSettledFlow
    /**
     * True only when this page is resumed, the pager is not loading, this story is the active one
     * and the pager is settled.
     */
    val uiStateFlow =
        combine(
            isActivePageFlow,
            isCurrentStory,
            storyPagerSettledFlow
        ) { isActivePage, isCurrent, isSettled -> isActivePage && isCurrent && isSettled }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Left cold, without stateIn; combine emits only after all five sources have emitted, and the
     * result is true only when eventFlow names this story and nothing is loading or sharing.
     */
    val combinedFlow =
        combine(
            storyViewModel.eventFlow.map { it == storyId },
            storyViewModel.loadingFlow,
            storyViewModel.shareLoadingFlow,
            storyPagerSettledFlow,
            uiStateFlow
        ) { isCurrentEvent, loading, shareLoading, isSettled, uiState ->
            isCurrentEvent && !loading && !shareLoading && isSettled && uiState
        }

    /**
     * True when this story is not current or the pager is loading; it starts as true before any
     * source emits.
     */
    val visibleFlow =
        combine(
            isCurrentStory,
            storyPagerCanPageFlow
        ) { isCurrent, canPage -> !isCurrent || !canPage }
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    private val pageDuration by lazy { page.effectiveDuration(storytellerPlayer.durationSeconds) }

    /**
     * Starts as an empty Job so the first cancel in onResume has a job to act on.
     */
    private var playJob: Job = Job()

    init {

        // Any emission, true or false, resets the player speed to 1; a StateFlow emits its initial
        // value and then only changes.
        visibleFlow.onEach {
            storytellerPlayer.speed = 1f
        }.launchIn(viewModelScope)

        // When this story stops being the current one, pausedFlow is set to true; only onResume
        // sets it back to false.
        isCurrentStory.onEach {
            if(!it){
                pausedFlow.emit(true)
            }
        }.launchIn(viewModelScope)
    }

    // Reports the ad quartile events once playback progress passes each threshold.
    fun trackProgress(progress: Float) {
        // Non-ad pages return before the stored progress is updated, so it stays at 0 for them.
        if (!page.isAd) return
        val clipDuration = storytellerPlayer.durationSeconds
        val duration = page.effectiveDuration(clipDuration)
        // Thresholds are checked in order, so a jump from 0.2 to 0.6 fires the first-quarter and
        // mid events in the same call; after a drop from 0.8 to 0.1, reaching 0.3 fires the
        // first-quarter event again.
        if (this.progress < 0.25f && progress >= 0.25f) {
            val p = tracker
            val session = dataSource.pagerSession
            p.trackActivity(
                UserActivity(
                    type = UserActivity.EventType.AD_PAGE_FIRST_QUARTER,
                    pageType = page.type.analyticsValue,
                    pageHasAction = page.hasAction,
                    pageActionText = page.swipeUpText,
                    pageActionUrl = page.swipeUpUrl,
                    contentLength = duration,
                    searchTerm = session?.searchQuery,
                    searchSort = session?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = session?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    adId = story.adId ?: page.adId,
                    advertiserName = story.titles.internal,
                    adType = "stories",
                    adPlacement = story.adPlacement.label,
                    categories = story.categoryNames,
                    currentCategory = story.findCategory(dataSource.categories.toList())
                )
            )
            // The tracking pixels for the same event type are reported after the activity is
            // recorded.
            p.reportTrackingEvent(UserActivity.EventType.AD_PAGE_FIRST_QUARTER, page.trackingPixels)
        }
        if (this.progress < 0.5f && progress >= 0.5f) {
            val p = tracker
            val session = dataSource.pagerSession
            p.trackActivity(
                UserActivity(
                    type = UserActivity.EventType.AD_PAGE_MID,
                    pageType = page.type.analyticsValue,
                    pageHasAction = page.hasAction,
                    pageActionText = page.swipeUpText,
                    pageActionUrl = page.swipeUpUrl,
                    contentLength = duration,
                    searchTerm = session?.searchQuery,
                    searchSort = session?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = session?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    adId = story.adId ?: page.adId,
                    advertiserName = story.titles.internal,
                    adType = "stories",
                    adPlacement = story.adPlacement.label,
                    categories = story.categoryNames,
                    currentCategory = story.findCategory(dataSource.categories.toList())
                )
            )
            p.reportTrackingEvent(UserActivity.EventType.AD_PAGE_MID, page.trackingPixels)
        }
        if (this.progress < 0.75f && progress >= 0.75f) {
            val p = tracker
            val session = dataSource.pagerSession
            p.trackActivity(
                UserActivity(
                    type = UserActivity.EventType.AD_PAGE_THIRD,
                    pageType = page.type.analyticsValue,
                    pageHasAction = page.hasAction,
                    pageActionText = page.swipeUpText,
                    pageActionUrl = page.swipeUpUrl,
                    contentLength = duration,
                    searchTerm = session?.searchQuery,
                    searchSort = session?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = session?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    adId = story.adId ?: page.adId,
                    advertiserName = story.titles.internal,
                    adType = "stories",
                    adPlacement = story.adPlacement.label,
                    categories = story.categoryNames,
                    currentCategory = story.findCategory(dataSource.categories.toList())
                )
            )
            p.reportTrackingEvent(UserActivity.EventType.AD_PAGE_THIRD, page.trackingPixels)
        }
        // Completion needs progress of at least 1.0, so a clip that stops at 0.99 never sends this
        // event.
        if (this.progress < 1.0f && progress >= 1.0f) {
            val p = tracker
            val session = dataSource.pagerSession
            p.trackActivity(
                UserActivity(
                    type = UserActivity.EventType.AD_PAGE_COMPLETE,
                    pageType = page.type.analyticsValue,
                    pageHasAction = page.hasAction,
                    pageActionText = page.swipeUpText,
                    pageActionUrl = page.swipeUpUrl,
                    contentLength = duration,
                    searchTerm = session?.searchQuery,
                    searchSort = session?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = session?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    adId = story.adId ?: page.adId,
                    advertiserName = story.titles.internal,
                    adType = "stories",
                    adPlacement = story.adPlacement.label,
                    categories = story.categoryNames,
                    currentCategory = story.findCategory(dataSource.categories.toList())
                )
            )
            p.reportTrackingEvent(UserActivity.EventType.AD_PAGE_COMPLETE, page.trackingPixels)
        }
        // Stored for the next call so that each crossing is detected against the previous value.
        this.progress = progress
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Setting isResumed makes isActivePageFlow true if the pager is not loading, which can
        // turn on uiStateFlow.
        isResumed.value = true
        // Any earlier play launch is cancelled before a new one starts, so repeated resumes leave
        // only one play job running.
        playJob.cancel()
        pausedFlow.value = false
        playJob = viewModelScope.launch {
            storytellerPlayer.play()
        }

        // If the playback tracker is holding, marking the page as read waits for the hold to be
        // released.
        val isOnHold = storyViewModel.playbackTracker.isOnHold
        if (isOnHold.value) {
            // Wait until the hold is released before marking the page as read.
            isOnHold.filter { !it }.take(1)
                .onEach {
                    // take(1) means the page is marked read once, on the first emission of false
                    // after the hold.
                    dataModel.markPageAsRead(storyId, pageId)
                }.launchIn(viewModelScope)
        } else {
            dataModel.markPageAsRead(storyId, pageId)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPaused() {
        // Cancels the play coroutine if it is still running; clearing isResumed drops
        // isActivePageFlow and uiStateFlow to false.
        playJob.cancel()
        isResumed.value = false
    }

}
