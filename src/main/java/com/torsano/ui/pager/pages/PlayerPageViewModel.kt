/*
 * Holds the state of one player page: boolean flows for loading, refreshing and readiness, a video
 * URI and a map of pending jobs keyed by string. Construction first resets the page session, then
 * starts a video prefetch and several flow observers in viewModelScope, so these stop when the
 * view model is cleared. The observers react to combinedState, uiStateFlow, page events and the
 * player's error flow through helper lambdas that receive this view model. Clearing the view model
 * also cancels any prefetch that the video preloader holds for this instance.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.ads.StorytellerDataSource
import com.torsano.analytics3.PageSession
import com.torsano.cache2.CacheEntryStore
import com.torsano.cache2.VideoPreloader
import com.torsano.logging.AndroidLogger
import com.torsano.pager.StoryPageViewModel
import com.torsano.player.PlayerController
import com.torsano.player.PlayerController2
import com.torsano.components.ScopeContainer
import com.torsano.support.ImagePreloader

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class PlayerPageViewModel(
    dataSource: StorytellerDataSource,
    storyViewModel: StoryPageViewModel,
    storyId: String,
    pageId: String,
    scope: ScopeContainer,
    val loadingManager: ImagePreloader,
    storytellerPlayer: PlayerController,
    val loggingService: AndroidLogger
) : StoryPageViewModel2(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer),
    CacheEntryStore {
    var playbackJob: Job? = null

    /**
     * Runs before the properties below are initialized, so it can use only constructor values and
     * superclass members.
     */
    init {
        PageSession(
            adState,
            storytellerPlayer,
            story,
            storyIndex,
            page,
            viewModelScope,
        ).resetState()
    }

    /**
     * Also exposed as contentState and mapped into playbackState.
     */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val refreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val ready: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Null while the page's video is not playing, so the current player is reported once each time
     * it starts.
     */
    val playbackState: Flow<Boolean?> = loadingState.map { if (it) true else null }

    /**
     * Starts collecting at once and holds false until all three sources have emitted.
     */
    val combinedState: StateFlow<Boolean> = combine(
        uiStateFlow,
        storyViewModel.playbackTracker.isOnHold,
        storyViewModel.shareLoadingFlow,
        CombineThreeFlagsAndNot()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val videoUri: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Keeps insertion order, so iteration visits requests in the order they were added, and each
     * key maps to at most one Job.
     */
    val pendingRequests: LinkedHashMap<String, Job> = LinkedHashMap()

    override val contentState: StateFlow<Boolean>
        get() = loadingState

    /**
     * Each launchIn starts a separate collection in viewModelScope, and all of them end when that
     * scope is cancelled on clear.
     */
    private fun observeAdLoadingDismissal() {

        combinedState.onEach(ScopedFlagLambda(this)).launchIn(viewModelScope)

        uiStateFlow.onEach(LoadingJobRestartLambda(this)).launchIn(viewModelScope)

        pageEvents.onEach(ResetFlagLambda(this)).launchIn(viewModelScope)

        // The cast throws ClassCastException for any other player type, and LoadingResetCollector
        // gets the latest UI state and error whenever either one changes.
        uiStateFlow.combine(
            (storytellerPlayer as PlayerController2).errorFlow,
            LoadingResetCollector(this)
        ).launchIn(viewModelScope)

        uiStateFlow.onEach(ViewModelObserverLambda(this)).launchIn(viewModelScope)
    }

    override fun onCleared() {
        // The cast throws if the preload service is not a VideoPreloader.
        super.onCleared()
        (loadingManager.videoPreloadService as VideoPreloader).cancelPreFetch(this)
    }

    companion object {}

    /**
     * Placed after every property so combinedState and the other flows exist before observers
     * subscribe, because placed above them the observers would read uninitialized fields.
     */
    init {
        // The prefetch runs in its own coroutine, so the observers are registered without waiting
        // for it.
        viewModelScope.launch {
            VideoPrefetchAction(this@PlayerPageViewModel).prefetch()
        }
        observeAdLoadingDismissal()
    }
}
