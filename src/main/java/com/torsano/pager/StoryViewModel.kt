package com.torsano.pager

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import com.torsano.ads.AdsKey
import com.torsano.ads.StoriesDataModel
import com.torsano.ads.StorytellerDataSource
import com.torsano.analytics3.StoryEventTracker
import com.torsano.bootstrap.ScreenEventBus
import com.torsano.di.CoreComponent
import com.torsano.di.coreComponent
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.stories.Story
import com.torsano.interaction.ActivityReporter
import com.torsano.interaction.InteractionCallback
import com.torsano.logging.logMessage
import com.torsano.components.ScopeContainer
import com.torsano.support.BaseViewModel
import com.torsano.support.LastStoryIdTask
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
import kotlinx.coroutines.flow.launchIn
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

    val storiesDataModel: StoriesDataModel = dataSource.storiesDataModel

    // Child scope of the view model scope with its own job.
    val coroutineScope: CoroutineScope = CoroutineScope(
        viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext.job)
    )

    val storyItems by lazy(ClipsViewModelFactory(this))

    val tempCurrentActiveState by lazy(ServiceProviderLambda(this))

    init {
        lazy(ResolvedServiceProvider(this))
    }

    val pageRepository by lazy(DependencyProvider(this))

    val pager: StoryEventTracker by lazy(ViewModelProviderLambda(this))

    val searchState by lazy(SettingsProvider(this))

    /**
     * Initializers and init blocks run top to bottom. Properties declared below are not yet
     * assigned when these collectors are launched.
     */
    init {
        storiesDataModel.firstStoryFlow
            .onCompletion(StoriesCompletionHandler(this, null))
            .launchIn(viewModelScope)
        dataSource.events
            .onEach(DataSourceEventHandler(this, null))
            .launchIn(viewModelScope)
    }

    val isPaused: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isMuted: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val storyEvents by lazy(SharedFlowGetter(this))

    /**
     * No replay. An event emitted with no subscriber is lost. With subscribers, tryEmit never
     * fails and the oldest buffered event is dropped past 8192.
     */
    val requestFinishEvents: MutableSharedFlow<RequestFinishEvent> =
        MutableSharedFlow(0, 8192, BufferOverflow.DROP_OLDEST)

    /**
     * Same buffering as requestFinishEvents: no replay, oldest dropped past 8192.
     */
    val interactionEvents: MutableSharedFlow<Any> = MutableSharedFlow(0, 8192, BufferOverflow.DROP_OLDEST)

    val interactionEventsFlow: SharedFlow<Any> = interactionEvents.asSharedFlow()

    val currentStoryFlow: MutableStateFlow<Story?> = MutableStateFlow(null)

    /**
     * Replays up to 8192 past events to each new subscriber, dropping the oldest beyond that.
     */
    val storyEventsShared: MutableSharedFlow<Any> = MutableSharedFlow(8192, 8192, BufferOverflow.DROP_OLDEST)

    init {
        storyEventsShared.asSharedFlow()
    }

    // Starts with two spacer entries until the stories are loaded.
    val storiesState: StateFlow<List<Story>> = StoriesListFlow(storiesDataModel.currentStoryFlow, this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf(Story.SPACER, Story.SPACER))

    /**
     * This runs after storiesState is assigned, so the log shows the initial state. currentStory()
     * never returns null here.
     */
    init {
        logger.logMessage("rd: dataLoaded, stories = " + storiesState + ", currentStory = " + currentStory().id)
        collectScreenEvents()
    }

    /**
     * The close reason prefers the enum's serialized value, then reasonValue, and is null if both
     * are null.
     */
    fun onRequestFinish(userInitiated: Boolean, reason: ClosedReason? = null, reasonValue: String? = null) {
        val closeReason = reason?.serializedValue ?: reasonValue
        logger.log(
            "rd: onRequestFinish, storyIndex = " +
                storiesDataModel.stories.value.indexOfFirst { it == currentStory() } +
                ", storyId = " + currentStory().id,
            "Storyteller"
        )
        // -1 when the current story is not in the list, for example Story.EMPTY.
        val storyIndex = storiesDataModel.stories.value.indexOfFirst { it == currentStory() }
        val storyId = currentStory().id
        val page = storiesDataModel.storiesData.values
            .firstOrNull { it.story.id == currentStory().id }
            ?.currentPage?.value
        page?.playCardUri
        requestFinishEvents.tryEmit(RequestFinishEvent(storyIndex, storyId, userInitiated, closeReason))
    }

    /**
     * Never null; Story.EMPTY stands in while no story is active.
     */
    fun currentStory(): Story {
        return storiesDataModel.activeStory.value ?: Story.EMPTY
    }

    /**
     * Each call adds another collector, so every screen event is handled once per call. Collection
     * stops when viewModelScope is cancelled.
     */
    fun collectScreenEvents() {
        screenEventsFlow.events
            .onEach(ScreenEventHandler(this, null))
            .launchIn(viewModelScope)
    }

    /**
     * viewModelScope, and coroutineScope with it, is already cancelled when onCleared runs, so the
     * closing work is launched on other scopes.
     */
    override fun onCleared() {
        super.onCleared()
        (interactionService as ActivityReporter).interactionTracker.session = InteractionSession.EMPTY
        // Ad stories report an empty id instead of their own.
        val lastOrNull = if (currentStory().isAd) "" else currentStory().id
        // The first access here can initialize the lazy value. Throws ClassCastException unless it
        // is a UiMarker.
        val tileAnimation = tempCurrentActiveState as UiMarker
        tileAnimation.coroutineScope.launch(block = LastStoryIdTask(tileAnimation, lastOrNull, null))
        (coreComponent() as CoreComponent).logger.log("Request animating story id =  " + lastOrNull, "TileAnimation")
        ioScope.launch(block = ClearedTask(this, null))
    }

    companion object
}
