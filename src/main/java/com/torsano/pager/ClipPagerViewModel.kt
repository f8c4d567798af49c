package com.torsano.pager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.torsano.analytics3.ClipViewTracker
import com.torsano.bootstrap.ScreenEventBus
import com.torsano.ads.api.AdsSourceContract
import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import com.torsano.clip2.PlaceholderList
import com.torsano.clips.ClipSourceHolder
import com.torsano.clips.LoadAdsParams
import com.torsano.clips2.ClipsRepository
import com.torsano.di2.StorytellerComponent
import com.torsano.components.ScopeContainer
import com.torsano.domain.entities.Category
import com.torsano.repository.StoryRepository
import com.torsano.support.BaseViewModel
import com.torsano.support.UiMarker
import com.torsano.ui.list.clips.StorytellerClipsControllerManager.StorytellerClipsControllerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Exposes the pager's clip, screen and playback state as eagerly started flows in viewModelScope,
 * with the lifecycle kept in isResumedState.
 */
internal class ClipPagerViewModel(
    val scopeContainer: ScopeContainer,
    val clipsAnalyticsTracker: ClipViewTracker, val screenEventsFlow: ScreenEventBus,
    val ioScope: CoroutineScope
) : BaseViewModel(),
    LifecycleObserver {

    companion object

    val scope = (scopeContainer as StorytellerComponent).scope

    /**
     * The scope's in-memory clip repository: it holds the feed, the clips merged with ads and the
     * current clip.
     */
    private val repository: StoryRepository
            by lazy { ((scopeContainer as StorytellerComponent).clipsRepository.get() as ClipsRepository).clipsInMemoryDataSource }

    /**
     * The scope's clip ad loading, which loadAdsForClip runs for each clip the pager shows.
     */
    val params: LoadAdsParams
            by lazy { (scopeContainer as StorytellerComponent).clipAdsParams.get() as LoadAdsParams }

    private val tileAnimator: UiMarker
            by lazy(UiMarkerProvider(this))

    @Suppress("UNCHECKED_CAST")
    val clipsFlow: Flow<List<Clip>>
            by lazy { repository.status as StateFlow<List<Clip>> }

    @Suppress("UNCHECKED_CAST")
    val screenState
            by lazy { repository.state as StateFlow<ClipFeed> }

    /**
     * Screen states with no clip list are skipped, so the last list stays in place; the list
     * starts out empty.
     */
    val clipListState =
        screenState.mapNotNull { it.clips }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    @Suppress("UNCHECKED_CAST")
    val settingsState =
        repository.downloads as StateFlow<String>

    val config = ClipSourceHolder((scopeContainer as StorytellerComponent).clipsRepository.get() as AdsSourceContract)

    @Suppress("UNCHECKED_CAST")
    val currentClipState =
        (repository.mutableState as StateFlow<Clip>)
            .stateIn(viewModelScope, SharingStarted.Eagerly, PlaceholderList.defaultItem())

    /**
     * The clip analytics (likes, shares, follows) report the pager's current clip and its position
     * in the pager's list.
     */
    init {
        clipsAnalyticsTracker.currentClipFlow = currentClipState
        clipsAnalyticsTracker.clipListFlow = clipListState
    }

    /**
     * Null while the current clip is missing from the list. The list is read only when the current
     * clip changes, so a list update alone does not recompute this.
     */
    val visibleClipState =
        currentClipState.map { clip -> clipListState.value.firstOrNull { it.id == clip.id } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * True while the current clip is not in the list, for example a placeholder against an empty
     * list.
     */
    val isLoadingState =
        combine(clipListState, currentClipState) { clips, current ->
            clips.none { it.id == current.id }
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val selectedIndexState =
        currentClipState.combine(clipsFlow) { current, clips ->
            when {
                // Also -1 when the current clip is absent, because indexOfFirst returns -1.
                clips.isEmpty() -> -1
                else -> clips.indexOfFirst { it.id == current.id }
            }
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, -1)

    private val readyStateMutable = MutableStateFlow(true)
    val readyState = readyStateMutable.asStateFlow()

    val uiState: StateFlow<BaseScope> =
        combine(clipsFlow, screenState, ClipsWithSourceCombiner(this))
            .catch { }
            .stateIn(viewModelScope, SharingStarted.Eagerly, StartupScope.instance)

    val isResumedState = MutableStateFlow(false)

    /**
     * False while the host asks the clips not to play, e.g. an embedded feed out of view.
     */
    val shouldPlay = MutableStateFlow(true)

    /**
     * The pager is resumed and allowed to play.
     */
    val isVisible = combine(isResumedState, shouldPlay) { resumed, play -> resumed && play }

    val isDraggingState = MutableStateFlow(false)

    /**
     * The category last chosen on a clip page, looked up among the current clip's categories;
     * null until a choice is made.
     */
    val selectedCategory = MutableStateFlow<Category?>(null)

    fun currentCategory(choice: StringChoice) {
        selectedCategory.value = currentClipState.value.categories.firstOrNull { it.externalId == choice.targetCategory }
    }

    /**
     * No replay and a single slot that drops the oldest, so emit never suspends and a slow
     * collector sees only the latest event.
     */
    private val eventsMutable = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<Any> = eventsMutable.asSharedFlow()

    /**
     * Drops the oldest clips once 8192 are buffered, so emitting the current clip never suspends.
     */
    val clipEvents = MutableSharedFlow<Clip>(0, 8192, BufferOverflow.DROP_OLDEST)

    /**
     * Must stay below the state properties: Kotlin runs initializers in declaration order, and
     * these read them.
     */
    init {
        observeScreenEvents()
        observeCurrentClip()
    }

    /**
     * Makes the given clip the repository's current clip, which currentClipState follows.
     */
    @Suppress("UNCHECKED_CAST")
    fun selectClip(clip: Clip) {
        (repository.mutableState as MutableStateFlow<Clip>).value = clip
    }

    /**
     * Opens the scope's first clip when none is selected, fetching the feed when the scope holds no clip; a start
     * clip is opened by the clips fragment, and a reload refreshes through the clips controller. The pager's lists
     * follow the repository.
     */
    suspend fun loadClips() {
        if ((repository.mutableState.value as Clip).id.isEmpty()) {
            ((scopeContainer as StorytellerComponent).clipsControllerProvider.get() as StorytellerClipsControllerProvider)
                .controller.openClipFlow(null)
        }
    }

    fun observeScreenEvents() {
        screenEventsFlow.events.onEach { eventsMutable.emit(it) }.launchIn(viewModelScope)
    }

    fun observeCurrentClip() {
        currentClipState.onEach { clipEvents.emit(it) }.launchIn(viewModelScope)
        currentClipState.onEach { loadAdsForClip(it) }.launchIn(viewModelScope)
    }

    public override fun onCleared() {
        // Uses ioScope because viewModelScope is cancelled as the view model is cleared.
        ioScope.launch { clipsAnalyticsTracker.onPagerCleared() }
        super.onCleared()
        // Ads have no clip id for the tile animation to start from
        val lastId = if (currentClipState.value.isAd) "" else currentClipState.value.id
        session.log("Request animating clip id =  $lastId", "TileAnimation")
        tileAnimator.eventFlow.tryEmit(lastId)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        isResumedState.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isResumedState.value = true
    }

}
