/*
 * Holds the state of the story pager screen: flags for lifecycle and scrolling, flows for pause,
 * mute, loading and the current story, and event streams for close requests and interactions.
 * Stories come from the data source's StoriesDataModel, and the pager sees that list wrapped
 * between two spacer entries. Construction starts collecting the first-story flow, data source
 * events and screen events in viewModelScope. Clearing resets the interaction session, emits the
 * closing story id for the tile animation, and saves the read page on ioScope.
 */
package com.torsano.pager

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ads.AdsKey
import com.torsano.ads.StoriesDataModel
import com.torsano.ads.StorytellerDataSource
import com.torsano.analytics3.StoryEventTracker
import com.torsano.ads.StoryNavigator
import com.torsano.bootstrap.BaseBootstrap
import com.torsano.bootstrap.ScreenEventBus
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.stories.Story
import com.torsano.interaction.ActivityReporter
import com.torsano.interaction.InteractionCallback
import com.torsano.components.ScopeContainer
import com.torsano.data.PlaybackTracker
import com.torsano.support.BaseViewModel
import com.torsano.support.EventChannel
import com.torsano.support.UiMarker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class StoryViewModel(
    val dataSource: StorytellerDataSource,
    val scope: AdsKey,
    val scopeContainer: ScopeContainer,
    val playbackMode: PlaybackMode,
    val interactionService: InteractionCallback,
    val screenEventsFlow: ScreenEventBus,
    val ioScope: CoroutineScope
) : BaseViewModel(), LifecycleObserver {

    var pageIndex: Int = 0

    var isFinished: Boolean = false

    var isStarted: Boolean = false

    var isResumed: Boolean = false

    var isDataLoaded: Boolean = false

    var isDragging: Boolean = false

    var scrollState: Int = ViewPager2.SCROLL_STATE_IDLE

    // True while the pager rests on a page, so that page may play.
    val isSettledFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val playbackTracker: PlaybackTracker = PlaybackTracker()

    /**
     * Read once from dataSource at construction, unlike storyPager, whose getter reads dataSource
     * on every access.
     */
    val storiesDataModel: StoriesDataModel = dataSource.storiesDataModel

    // Child scope of the view model scope with its own job.
    val coroutineScope: CoroutineScope = CoroutineScope(
        viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext.job)
    )

    /**
     * The initializer object runs once, on the first read, under lazy's default synchronized mode;
     * the same holds for the other lazy properties here.
     */
    val storyItems by lazy(ClipsViewModelFactory(this))

    val tempCurrentActiveState by lazy(ServiceProviderLambda(this))

    init {
        lazy(ResolvedServiceProvider(this))
    }

    val pageRepository by lazy(DependencyProvider(this))

    internal val eventTracker: StoryEventTracker by lazy(ViewModelProviderLambda(this))

    internal val storyPager: StoryNavigator
        get() = dataSource.storiesNavigator

    /**
     * isDataLoaded is set however firstStoryFlow ends, including cancellation along with
     * viewModelScope. The initializer runs only when the cause is null, which means normal
     * completion.
     */
    init {
        storiesDataModel.firstStoryFlow
            // Once the first page is known, the session's analytics start on it.
            .onCompletion { isDataLoaded = true; if (it == null) PlaybackSessionInitializer(this@StoryViewModel).initialize() }
            .launchIn(viewModelScope)
        dataSource.events
            .onEach { session.log("rd: dataSource event $it", "Storyteller") }
            .launchIn(viewModelScope)
    }

    val isPausedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isMutedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // Pages may advance only while the pager is not paused by a drag or a settle.
    val canPageFlow: StateFlow<Boolean> = isPausedFlow.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val isLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * With no replay, events emitted while nothing collects are lost. The 8192 buffer with
     * DROP_OLDEST lets tryEmit always succeed without suspending, and the oldest pending event is
     * discarded when the buffer fills.
     */
    internal val requestFinishEvents: MutableSharedFlow<StorySelectedEvent> =
        MutableSharedFlow(0, 8192, BufferOverflow.DROP_OLDEST)

    internal val storyEvents by lazy(SharedFlowGetter(this))

    /**
     * Buffered the same way as requestFinishEvents; collectors use the read-only
     * interactionEventsFlow.
     */
    val interactionEvents: MutableSharedFlow<Any> = MutableSharedFlow(0, 8192, BufferOverflow.DROP_OLDEST)

    val interactionEventsFlow: SharedFlow<Any> = interactionEvents.asSharedFlow()

    val currentStoryFlow: MutableStateFlow<ConfigurationBase?> = MutableStateFlow(null)

    /**
     * Unlike the other event flows, this one replays up to 8192 past values to each new collector.
     */
    val storyEventsShared: MutableSharedFlow<Any> = MutableSharedFlow(8192, 8192, BufferOverflow.DROP_OLDEST)

    init {
        storyEventsShared.asSharedFlow()
    }

    // Starts with two spacer entries until the stories are loaded.
    val storiesState: StateFlow<List<Story>> = storiesDataModel.pagerStoriesFlow.map { listOf(Story.SPACER) + it + Story.SPACER }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf(Story.SPACER, Story.SPACER))

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below storiesState, which it reads.
     */
    init {
        session.log("rd: dataLoaded, stories = " + storiesState + ", currentStory = " + currentStory().id, "Storyteller")
        collectScreenEvents()
    }

    /**
     * Emits a StorySelectedEvent for the story being closed. The close reason is reason's
     * serialized value when reason is given, otherwise reasonValue, and null when both are null.
     */
    fun onRequestFinish(userInitiated: Boolean, reason: ClosedReason? = null, reasonValue: String? = null) {
        val closeReason = reason?.serializedValue ?: reasonValue
        session.log(
            "rd: onRequestFinish, storyIndex = " +
                storiesDataModel.pagerStoriesFlow.value.indexOfFirst { it == currentStory() } +
                ", storyId = " + currentStory().id,
            "Storyteller"
        )
        // This is -1 when the current story is not in pagerStoriesFlow, for example when
        // currentStory falls back to Story.EMPTY and that value is not listed.
        val storyIndex = storiesDataModel.pagerStoriesFlow.value.indexOfFirst { it == currentStory() }
        val storyId = currentStory().id
        val page = storiesDataModel.storiesDataAccessor.values
            .firstOrNull { it.story.id == currentStory().id }
            ?.activePage?.value
        page?.playCardUri
        requestFinishEvents.tryEmit(StorySelectedEvent(storyIndex, storyId, userInitiated, closeReason))
    }

    /**
     * Falls back to Story.EMPTY, so callers never get null when no story is active.
     */
    fun currentStory(): Story {
        return storiesDataModel.activeStoryState.value ?: Story.EMPTY
    }

    /**
     * Keeps only BaseBootstrap events and passes each to an ErrorEventCollector. Each call starts
     * another collector in viewModelScope, which is why it is called once, from init.
     */
    fun collectScreenEvents() {
        screenEventsFlow.events
            .filterIsInstance<BaseBootstrap>()
            .onEach(ErrorEventCollector(this)::invoke)
            .launchIn(viewModelScope)
    }

    /**
     * viewModelScope is already cancelled when onCleared runs, so the closing work is launched on
     * the EventChannel's own scope and on ioScope instead.
     */
    override fun onCleared() {
        super.onCleared()
        (interactionService as ActivityReporter).interactionTracker.session = InteractionSession.EMPTY
        // For an ad, an empty string is emitted in place of the story id.
        val lastOrNull = if (currentStory().isAd) "" else currentStory().id
        val tileAnimation = tempCurrentActiveState as EventChannel
        tileAnimation.coroutineScope.launch { tileAnimation.eventFlow.emit(lastOrNull) }
        session.log("Request animating story id =  " + lastOrNull, "TileAnimation")
        // savePlaybackState finishes before the prefetch step starts, because both run in order in
        // one coroutine.
        ioScope.launch { savePlaybackState(); PrefetchSuspendLambda(this@StoryViewModel)(this) }
        // Once the player has closed, its next opening starts from the listed stories and asks for their ads again.
        ioScope.launch { DelayedResetLambda(this@StoryViewModel)(this) }
    }

    /**
     * Marks the page last shown as read, so the list shows it as read.
     */
    fun savePlaybackState() {
        // Returns without marking anything when the current story has no entry in
        // storiesDataAccessor or has no active page.
        val page = storiesDataModel.storiesDataAccessor[currentStory().id]?.activePage?.value ?: return
        storiesDataModel.markPageAsRead(page.storyId, page.id)
    }

    companion object
}
