/*
 * Holds the state of one clip page in the pager. It derives whether the clip is current from the
 * pager's current clip and this page's resumed state, then whether it should play from that, its
 * paused flag and the pager's visibility. Both results are eagerly shared state flows, and the
 * init block collects them to drive view analytics and playback. Clip actions open links, apps,
 * the store or the share sheet. Pause toggling reports to analytics. The lifecycle callbacks feed
 * the resumed flag.
 */
package com.torsano.pager

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.torsano.ads.api.AdsSourceContract
import com.torsano.analytics3.AdActivityTracker
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.analytics3.ClipReporterProvider
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.clips.CategoryFilter
import com.torsano.clips.ClipsStore
import com.torsano.clips.EmptyPayload
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.Settings
import com.torsano.cache2.CacheEntryStore
import com.torsano.ads.AdsKey
import com.torsano.player.PlayerController
import com.torsano.player.PlayerController2
import com.torsano.preferences.Repository
import com.torsano.preferences.Source
import com.torsano.components.ScopeContainer
import com.torsano.search2.FilterQueryBuilder
import com.torsano.settings2.LocalSettingsStore
import com.torsano.support.BaseViewModel
import com.torsano.support.EventBus
import com.torsano.support.ImagePreloader
import com.torsano.support.LinkNavigator
import com.torsano.support.QueueMarker
import com.torsano.support.UserSwipedUpToApp
import com.torsano.support.uriFromString
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class ClipViewModel(
    val clip: Clip,
    val isPreview: Boolean,
    val clipPagerAnalyticsTracker: ClipViewTracker,
    clipPagerViewModel: ClipPagerViewModel,
    val clipShareViewModel: ClipShareViewModel,
    val scopeContainer: ScopeContainer,
    val loadingManager: ImagePreloader,
    val webLinkManager: LinkNavigator,
    val storytellerPlayer: PlayerController,
    val getClipFollowFeatureCategoryUseCase: EmptyPayload,
    getClipNavigableCategoriesUseCase: CategoryFilter
) : BaseViewModel(), LifecycleObserver, CacheEntryStore {
    var job: Job? = null
    /**
     * While true, ON_RESUME leaves isResumed unchanged, so the page does not count as resumed.
     */
    var suppressResume = false
    /**
     * Every cast of scopeContainer to StorytellerComponent throws ClassCastException during
     * construction if the container is another type.
     */
    val clipReporterProvider: ClipReporterProvider = (scopeContainer as StorytellerComponent).clipReporterProvider()
    val playbackStateFlow =
        storytellerPlayer.playbackStateFlow
    val clipsStore: ClipsStore =
        ClipsStore((scopeContainer as StorytellerComponent).clipsRepository.get() as AdsSourceContract)
    /**
     * This and the next property each call get() on the same provider separately, casting the
     * result to a different interface.
     */
    val preferencesRepository: Repository =
        (scopeContainer as StorytellerComponent).parentComponent.themeHolderProvider.get() as Repository
    val preferencesDataSource: Source =
        (scopeContainer as StorytellerComponent).parentComponent.themeHolderProvider.get() as Source
    /**
     * The scope's interaction event bus, read on first access, which only happens when a deep-link
     * action is handled; the clip delegate controller hands its in-app links to the delegate.
     */
    val lazyLogger: Lazy<QueueMarker> = lazy { (scopeContainer as StorytellerComponent).eventBusHolder.get() as QueueMarker }
    /**
     * Its detail is compared with category ids when navigableCategories is built.
     */
    val adsKey: AdsKey =
        (scopeContainer as StorytellerComponent).scope
    /**
     * Set by onResume and onPause; feeds pagerStateFlow.
     */
    val isResumed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Flipped by togglePause; feeds clipStateFlow.
     */
    val isPaused: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLive: Boolean = clip.isLive
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The clip's title is its description; live clips count as having one even when it is empty.
     */
    val hasDescription: Boolean = clip.title.length > 0 || isLive
    val isAutoplay: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isInteractive: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * True while this clip is the pager's current clip.
     */
    val trackingPixelsFlow = clipPagerViewModel.currentClipState.map { it.id == clip.id }

    /**
     * combine emits only after every source has emitted once; until then, and from the moment
     * stateIn starts eager collection in viewModelScope, the value is false.
     */
    val pagerStateFlow: StateFlow<Boolean> = combine(
        combine(
            trackingPixelsFlow,
            getIsResumed(),
            PlaybackStateLogLambda(this)
        ),
        clipPagerViewModel.isDraggingState,
        PlaybackStateLogger(this)
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Built on pagerStateFlow, so it can only change after pagerStateFlow has a combined value; it
     * also starts at false.
     */
    val clipStateFlow: StateFlow<Boolean> = combine(
        combine(
            pagerStateFlow,
            getIsPaused(),
            PlaybackVisibilityLogger(this)::log
        ),
        clipPagerViewModel.isVisible,
        PlaybackLogger(this)::invoke
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The id of this clip while it should play, null otherwise.
     */
    val isPlaying: StateFlow<String?> = clipStateFlow.map { if (it) clip.id else null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A playback error offers a refresh, except on live clips, which show that the stream is not
     * available.
     */
    val showRefreshFlow = (storytellerPlayer as PlayerController2).getBufferingFlow().map { it != null && !isLive }
    /**
     * Reads the same buffering flow as showRefreshFlow, so for a non-null value exactly one of the
     * two is true, and for null both are false.
     */
    val showLiveNotAvailableFlow = (storytellerPlayer as PlayerController2).getBufferingFlow().map { it != null && isLive }

    val selectedCategory: MutableStateFlow<Any?> = MutableStateFlow(null)
    val categoryMap = LinkedHashMap<Any, Any>()
    /**
     * Categories without an externalId or a displayTitle are dropped. The third argument is false
     * only for the category whose id matches adsKey.detail, the category the page was opened in.
     */
    val navigableCategories: ArrayList<ClipFollowItem> = getClipNavigableCategoriesUseCase
        .filterNavigableCategories(clip)
        .mapNotNullTo(ArrayList()) { category ->
            val identifier = category.externalId ?: return@mapNotNullTo null
            // Returning null from the labelled lambda skips the category instead of ending the
            // mapping.
            val displayTitle = category.displayTitle ?: return@mapNotNullTo null
            // Example: externalId "a", displayTitle "A" and adsKey.detail "a" give
            // ClipFollowItem("a", "A", false); with detail "b" the third argument is true.
            ClipFollowItem(
                identifier,
                displayTitle,
                identifier != adsKey.detail
            )
        }
    val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow()

    /**
     * This block comes after every flow it collects, so all of them are already assigned. Preview
     * pages skip the analytics collectors.
     */
    init {
        if (!isPreview) {
            // A page that becomes current restarts its view tracking: index 0, position now; while
            // current, it reports the player's start and its completed loops.
            pagerStateFlow.onEach { isCurrent ->
                reportViewAction(isCurrent, this)
                if (isCurrent) resetTimestampAction(this)
                // Runs on every change, both when the page becomes current and when it stops being
                // current.
                PlayerFlowsCollector(isCurrent, this).invoke()
            }.launchIn(viewModelScope)
            // The clip plays while it is the pager's shown, unpaused clip, and pauses otherwise;
            // while it plays, its progress is polled for the ad quartiles.
            clipStateFlow.drop(1).onEach(BooleanChangeHandler(this)::invoke).launchIn(viewModelScope)
            clipStateFlow.drop(1).onEach { PlaybackStateLambda(it, this).invoke() }.launchIn(viewModelScope)
        }
    }

    /**
     * Assigned after the init block runs, so nothing started synchronously from init may use it.
     * With no replay and no buffer, emit suspends until every current subscriber takes the value,
     * and values emitted with no subscribers are lost.
     */
    val eventFlowMutable: MutableSharedFlow<Any> =
        MutableSharedFlow<Any>(
            replay = 0,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.SUSPEND
        )
    /**
     * Read-only view of eventFlowMutable for collectors.
     */
    val eventFlowShared: SharedFlow<Any> = eventFlowMutable.asSharedFlow()

    fun getIsResumed(): MutableStateFlow<Boolean> = isResumed

    fun getIsPaused(): MutableStateFlow<Boolean> = isPaused

    /**
     * Reads the cached settings and returns their enableCaptionsInClips flag; it is false when no
     * settings are cached.
     */
    fun isAutoplayEnabled(): Boolean {
        val settingsStore = (scopeContainer as StorytellerComponent).parentComponent.themeApplier.get()
        val settings: Settings? = (settingsStore as LocalSettingsStore).getCachedSettings()
        return settings?.enableCaptionsInClips ?: false
    }

    /**
     * Opens the target of the given clip action.
     */
    fun handleAction(action: ClipAction) {
        session.log("g9: openLink, action = $action", "Storyteller")
        // Dispatches on the enum ordinal, so reordering the action types changes which branch
        // runs; ordinals above 4 only clear isLoading.
        when (action.type.ordinal) {
            0 -> {
                // A null url makes this branch do nothing.
                action.url?.let { link ->
                    webLinkManager.navigate(link, adsKey)
                }
            }
            // The URL opens in an outside app. FLAG_ACTIVITY_NEW_TASK lets the intent start from a
            // context that is not an activity.
            1 -> {
                action.url?.let { url ->
                    val intent = Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(url.uriFromString)
                    // A missing handler is logged instead of thrown.
                    try {
                        webLinkManager.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        session.log("g9: no activity for external app action, url = $url", "Storyteller")
                    }
                }
            }
            // The first use reads lazyLogger, which fetches the event bus.
            2 -> {
                action.url?.let { link ->
                    (lazyLogger.value as EventBus).events.tryEmit(UserSwipedUpToApp(link, false))
                }
            }
            3 -> {
                // This branch needs both the url and the store bundle id to be non-null.
                if (action.url != null) {
                    action.playStoreBundleId?.let { id ->
                        val intent = LinkNavigator.playStoreIntent(webLinkManager.context, id)
                        // This call is not inside a try, so an ActivityNotFoundException reaches
                        // the caller.
                        webLinkManager.context.startActivity(intent)
                    }
                }
            }
            4 -> {
                clipShareViewModel.shareClip(true)
            }
        }
        // Runs after every branch, including those that did nothing because a value was null.
        isLoading.value = false
    }

    /**
     * Toggles the paused state and reports the pause or resume to analytics.
     */
    fun togglePause() {
        // Live clips cannot be paused, so nothing changes and nothing is reported.
        if (clip.isLive) {
            return
        }
        // The flag flips before reporting, so the event type describes the new state.
        val paused = !isPaused.value
        isPaused.value = paused
        val tracker = clipPagerAnalyticsTracker
        // Reports describe the tracker's current clip, which is read from its flow rather than
        // taken from this page's clip.
        val currentClip = tracker.currentClipFlow.value
        val searchInput = tracker.searchState
        val filters = searchInput?.filterSettings
        val action = currentClip.primaryAction
        // Regular clips report through the clip logger; ads report through the ad tracker instead.
        if (!currentClip.isAd) {
            val clipIndex = tracker.getClipPosition(currentClip)
            val clipTracker = tracker.clipAnalytics as ClipActivityLogger
            clipTracker.trackActivity(
                UserActivity(
                    type = if (paused) UserActivity.EventType.PAUSED_CLIP else UserActivity.EventType.RESUMED_CLIP,
                    clipId = currentClip.id,
                    clipTitle = currentClip.title,
                    clipIndex = clipIndex,
                    clipActionType = action?.type?.label,
                    clipHasAction = currentClip.hasAnyAction,
                    clipActionUrl = action?.url?.let { ClipActivityLogger.resolveSwipeUpUrl(it, currentClip) },
                    clipActionText = action?.text,
                    contentLength = currentClip.duration?.toLong(),
                    searchTerm = searchInput?.searchQuery,
                    searchSort = filters?.sortOrder?.serializedValue,
                    searchFilter = filters?.let { FilterQueryBuilder.buildQuery(it) },
                    categories = currentClip.categories.map { it.name },
                    collection = clipTracker.scope.title,
                    categoryDetails = currentClip.categories
                )
            )
        } else {
            // For ads, contentLength is the player's current position, which is null when the
            // player is null.
            val position = (tracker.storytellerPlayer as PlayerController2).player?.currentPosition
            val type = if (paused) UserActivity.EventType.PAUSED_AD_PAGE else UserActivity.EventType.RESUMED_AD_PAGE
            val adTracker = tracker.adAnalytics as AdActivityTracker
            adTracker.trackActivity(
                UserActivity(
                    type = type,
                    clipActionType = action?.type?.name,
                    clipHasAction = currentClip.hasAnyAction,
                    clipActionUrl = action?.url,
                    clipActionText = action?.text,
                    adType = "video",
                    contentLength = position,
                    searchTerm = searchInput?.searchQuery,
                    searchSort = filters?.sortOrder?.serializedValue,
                    searchFilter = filters?.let { FilterQueryBuilder.buildQuery(it) },
                    adId = currentClip.adId,
                    itemTitle = currentClip.title,
                    adPlacement = "Between Clips",
                    collection = adTracker.scope.title
                )
            )
            // Fires the ad's tracking pixels for the same pause or resume event type.
            adTracker.trackTrackingPixel(type, currentClip.trackingPixels)
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // Disposes the image requests tagged with this view model once it is cleared.
        loadingManager.coilRequestWatcher.disposeForTag(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Clearing the flag feeds pagerStateFlow, which then stops treating the page as current.
        isResumed.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (suppressResume) {
            return
        }
        isResumed.value = true
    }

    companion object
}
