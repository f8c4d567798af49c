package com.torsano.pager

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.torsano.analytics3.AdActivityTracker
import com.torsano.analytics.ClipActivityTracker
import com.torsano.analytics3.ClipReporterProvider
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.clips.CategoryFilter
import com.torsano.clips.CategoryStateFlow
import com.torsano.clips.ClipsStore
import com.torsano.clips.EmptyPayload
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.Settings
import com.torsano.cache2.CacheListener
import com.torsano.loading.LoadingRegistry
import com.torsano.ads.AdsKey
import com.torsano.persistence.PreferencesDataSource
import com.torsano.persistence.PreferencesRepository
import com.torsano.player.PlayerController
import com.torsano.components.ScopeContainer
import com.torsano.search.filterQuery
import com.torsano.settings2.LocalSettingsStore
import com.torsano.support.BaseViewModel
import com.torsano.support.DeepLinkQueue
import com.torsano.support.DeepLinkRequest
import com.torsano.support.ImagePreloader
import com.torsano.support.LinkNavigator
import com.torsano.support.QueueMarker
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View model for a single clip page. It combines category data, lifecycle resume, pager selection,
 * pause state and visibility into state flows that drive playback and analytics.
 */
class ClipViewModel(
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
) : BaseViewModel(), LifecycleObserver, CacheListener {
    var job: Job? = null
    var suppressResume = false
    /**
     * Every dependency here comes from casting scopeContainer to StorytellerComponent, so any
     * other container type throws ClassCastException during construction.
     */
    val clipReporterProvider: ClipReporterProvider = (scopeContainer as StorytellerComponent).clipReporterProvider()
    val playbackStateFlow =
        (scopeContainer as StorytellerComponent).playbackStateProvider().observe()
    val clipsStore: ClipsStore =
        (scopeContainer as StorytellerComponent).clipsStore()
    val preferencesRepository: PreferencesRepository =
        (scopeContainer as StorytellerComponent).preferencesRepository()
    val preferencesDataSource: PreferencesDataSource =
        (scopeContainer as StorytellerComponent).preferencesDataSource()
    /**
     * The QueueMarker is created on first access, which only happens when a deep-link action is
     * handled.
     */
    val lazyLogger: Lazy<QueueMarker> = lazy(ComposeHolder(this))
    val adsKey: AdsKey =
        (scopeContainer as StorytellerComponent).adsKey()
    val isResumed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isPaused: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLive: Boolean = clip.isLive()
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Live clips that have not ended count as having a description even when the text is empty.
     */
    val hasDescription: Boolean = clip.description().length > 0 || isLive && !clip.hasEnded()
    val isAutoplay: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isInteractive: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Kotlin runs initializers in declaration order, so the state tagger is initialized before the
     * category flow below is created.
     */
    init {
        (scopeContainer as StorytellerComponent).stateTagger().initialize()
    }

    val trackingPixelsFlow: CategoryStateFlow = (scopeContainer as StorytellerComponent)
        .categoryFlowFactory()
        .create(clip.categoryId())

    /**
     * Starts eagerly in viewModelScope with false as the initial value. It collects at once,
     * whether or not anyone observes it.
     */
    val pagerStateFlow: StateFlow<Boolean> = combine(
        combine(
            trackingPixelsFlow,
            getIsResumed(),
            ClipAnalyticsLambda(this, null)
        ),
        SelectedClipFlow(clipPagerViewModel.selectedIndex(), this),
        ClipAnalyticsLambda2(this, null)
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * This is built on pagerStateFlow, so it has to be declared after it. Declared earlier, it
     * would read a null field during construction.
     */
    val clipStateFlow: StateFlow<Boolean> = combine(
        combine(
            pagerStateFlow,
            getIsPaused(),
            TitleLambda(this, null)
        ),
        clipPagerViewModel.isVisible(),
        TitleLambda2(this, null)
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val selectedCategory: MutableStateFlow<Any?> = MutableStateFlow(null)
    val categoryMap = LinkedHashMap<Any, Any>()
    /**
     * Categories without an externalId or a displayTitle are dropped. The third argument is false
     * only for the category whose id matches adsKey.categoryId().
     */
    val navigableCategories: ArrayList<ClipFollowItem> = getClipNavigableCategoriesUseCase
        .filterNavigableCategories(clip)
        .mapNotNullTo(ArrayList()) { category ->
            val identifier = category.externalId ?: return@mapNotNullTo null
            val displayTitle = category.displayTitle ?: return@mapNotNullTo null
            ClipFollowItem(
                identifier,
                displayTitle,
                identifier != adsKey.categoryId()
            )
        }
    val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow()

    /**
     * This block comes after every flow it collects, so all of them are already assigned. Preview
     * pages run only the mute update and skip all the playback and analytics collectors.
     */
    init {
        viewModelScope.launch(block = UpdateMuteLambda(this, null))
        if (!isPreview) {
            PagerStateChanges(pagerStateFlow).onEach(ClipInitLambda2(this, null)).launchIn(viewModelScope)
            pagerStateFlow.onEach(ClipInitLambda3(this, null)).launchIn(viewModelScope)
            combine(pagerStateFlow, storytellerPlayer.playerState(), ClipInitLambda4(this, null)).launchIn(viewModelScope)
            trackingPixelsFlow.onEach(ClipInitLambda5(this, null)).launchIn(viewModelScope)
            clipStateFlow.onEach(ClipInitLambda6(this, null)).launchIn(viewModelScope)
            pagerStateFlow.onEach(ClipInitLambda7(this, null)).launchIn(viewModelScope)
        }
    }

    /**
     * Has no replay and no buffer. emit suspends until every current subscriber has received the
     * value, and a value emitted while nothing is subscribed is lost.
     */
    val eventFlowMutable: MutableSharedFlow<Any> =
        MutableSharedFlow<Any>(
            replay = 0,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.SUSPEND
        )
    val eventFlowShared: SharedFlow<Any> = eventFlowMutable.asSharedFlow()

    fun getIsResumed(): MutableStateFlow<Boolean> = isResumed

    fun getIsPaused(): MutableStateFlow<Boolean> = isPaused

    /**
     * Returns the enableCaptionsInClips setting, or false when no settings are loaded.
     */
    fun isAutoplayEnabled(): Boolean {
        val settingsStore = (scopeContainer as StorytellerComponent).coreComponent.settingsRepositoryProvider.get()
        val settings: Settings? = (settingsStore as LocalSettingsStore).getSettings()
        return settings?.enableCaptionsInClips ?: false
    }

    /**
     * Opens the target of the given clip action.
     */
    fun handleAction(action: ClipAction) {
        logger.log("g9: openLink, action = $action", "Storyteller")
        // Branches on the enum ordinal, so reordering the ClipAction type constants changes which
        // branch runs. Ordinals outside 0..4 do nothing, and a null value skips every branch
        // except 4.
        when (action.type.ordinal) {
            0 -> {
                action.value?.let { link ->
                    webLinkManager.openLink(link, adsKey)
                }
            }
            1 -> {
                action.value?.let { url ->
                    val intent = Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(url.uriFromString)
                    webLinkManager.context.startActivity(intent)
                }
            }
            2 -> {
                action.value?.let { link ->
                    (lazyLogger.value as DeepLinkQueue).events.tryEmit(DeepLinkRequest(link, false))
                }
            }
            3 -> {
                // This branch needs both details and value to be non-null.
                if (action.details != null) {
                    action.value?.let { id ->
                        val intent = LinkNavigator.createIntent(webLinkManager.context, id)
                        webLinkManager.context.startActivity(intent)
                    }
                }
            }
            4 -> {
                clipShareViewModel.setVisible(true)
            }
        }
        // The loading flag is cleared after every action, even ones that did nothing.
        isLoading.value = false
    }

    /**
     * Toggles the paused state and reports the pause or resume to analytics.
     */
    fun togglePause() {
        // On a pause-locked clip a toggle changes no state and sends no analytics.
        if (clip.isPauseLocked) {
            return
        }
        // The state flips before tracking, so the event type reports the new state.
        val paused = !isPaused.value
        isPaused.value = paused
        val tracker = clipPagerAnalyticsTracker
        val currentClip = tracker.currentClip.value
        val searchInput = tracker.searchInput
        val filters = searchInput?.filters
        val action = currentClip.action
        // Regular clips are reported to the clip tracker together with their index. Ads are
        // reported to the ad tracker and also fire their tracking pixels.
        if (!currentClip.isAd) {
            val clipIndex = tracker.indexOf(currentClip)
            (tracker.clipTracker as ClipActivityTracker).track(
                UserActivity(
                    type = if (paused) UserActivity.EventType.PAUSED_CLIP else UserActivity.EventType.RESUMED_CLIP,
                    clipId = currentClip.id,
                    clipTitle = currentClip.title,
                    clipIndex = clipIndex,
                    clipActionType = action?.type?.trackingName,
                    clipHasAction = currentClip.showAction,
                    clipActionUrl = action?.value?.let { ClipActivityTracker.resolveActionUrl(it, currentClip) },
                    clipActionText = action?.label,
                    duration = currentClip.duration?.toLong(),
                    searchTerm = searchInput?.query,
                    sortOrder = filters?.sortOrder?.serializedValue,
                    searchFilter = filters?.let { filterQuery(it) },
                    categories = currentClip.categories,
                    collectionId = tracker.collectionId,
                    tags = currentClip.tags
                )
            )
        } else {
            // For ads, the duration field carries the current playback position, not the clip
            // length.
            val position = tracker.positionProvider.currentPosition()
            val type = if (paused) UserActivity.EventType.PAUSED_AD_PAGE else UserActivity.EventType.RESUMED_AD_PAGE
            val adTracker = tracker.adTracker as AdActivityTracker
            adTracker.track(
                UserActivity(
                    type = type,
                    clipActionType = action?.type?.name,
                    clipHasAction = currentClip.showAction,
                    clipActionUrl = action?.value,
                    clipActionText = action?.label,
                    adType = "video",
                    duration = position,
                    searchTerm = searchInput?.query,
                    sortOrder = filters?.sortOrder?.serializedValue,
                    searchFilter = filters?.let { filterQuery(it) },
                    adId = currentClip.adId,
                    adTitle = currentClip.title,
                    adView = "clips",
                    adPlacement = "Between Clips",
                    collectionId = tracker.collectionId
                )
            )
            // Pixels are fired with the same pause or resume type as the activity event above.
            adTracker.trackPixels(type, currentClip.trackingPixels)
        }
    }

    /**
     * Removes this instance from the loading registry, so the registry no longer holds a cleared
     * view model.
     */
    public override fun onCleared() {
        super.onCleared()
        (loadingManager.registry as LoadingRegistry).remove(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        isResumed.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // While suppressResume is set, ON_RESUME leaves isResumed false, but ON_PAUSE still clears
        // it.
        if (suppressResume) {
            return
        }
        isResumed.value = true
    }

    companion object
}
