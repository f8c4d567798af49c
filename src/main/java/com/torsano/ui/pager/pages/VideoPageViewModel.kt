/*
 * Runs a video page from a ticker and several flows. A ticker sized to the page's duration gets
 * AutoPlaybackTick as its callback. Four flows are combined by ShouldAutoAdvanceCombiner into a
 * value that FlagForwardingCollector handles. Visibility changes go to AnalyticsEventLambda and
 * page events to PlaybackResetLambda. Every collector is launched in viewModelScope, so all of
 * them stop when the view model is cleared.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.pager.StoryPageViewModel
import com.torsano.ads.StorytellerDataSource
import com.torsano.components.ScopeContainer
import com.torsano.player.PlayerController
import com.torsano.progress.PeriodicTicker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class VideoPageViewModel : StoryPageViewModel2 {

    /**
     * contentState is playingStateFlow itself, so every write to it reaches subscribers directly.
     */
    override val contentState: StateFlow<Boolean>
        get() = playingStateFlow

    internal val playingStateFlow = MutableStateFlow(false)

    val timer: PeriodicTicker

    constructor(
        dataSource: StorytellerDataSource,
        storyViewModel: StoryPageViewModel,
        storyId: String,
        pageId: String,
        scope: ScopeContainer,
        storytellerPlayer: PlayerController,
    ) : super(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer) {

        timer = PeriodicTicker(viewModelScope).also {
            // total is the duration times 1000, so a duration of 15 gives 15000. reset runs only
            // after total is set.
            it.total = page.duration * 1000L
            it.reset()
            val onZeroSpeedCallback = AutoPlaybackTick(this, it, storyViewModel)
            it.callback = onZeroSpeedCallback
        }
        // combine emits only after each of the four flows has a value, then again whenever any of
        // them changes.
        val visibility = combine(
            storyViewModel.playbackTracker.isOnHold,
            uiStateFlow,
            playingStateFlow,
            storyViewModel.shareLoadingFlow,
            ShouldAutoAdvanceCombiner(),
        )

        visibleFlow.onEach(AnalyticsEventLambda(this, dataSource, storytellerPlayer)).launchIn(viewModelScope)

        visibility.onEach(FlagForwardingCollector(this)).launchIn(viewModelScope)

        pageEvents.onEach(PlaybackResetLambda(this, storyViewModel)).launchIn(viewModelScope)
    }

    companion object
}
