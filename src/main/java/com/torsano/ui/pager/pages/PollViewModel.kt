/*
 * Backs a poll page: from the stored vote it derives the chosen answer, the vote percentages and
 * whether the user has voted, and it decides when the page's progress ticker and optional
 * background video run. Every flow is shared eagerly on viewModelScope as soon as it is declared,
 * so property initialisers and the two init blocks must keep their order, because later steps read
 * properties set above them. Still polls play on visibility plus a playing flag, while
 * background-video polls follow the player's progress and prefetch the video until onCleared
 * cancels it. Background images are scaled to cover the display before being published.
 */
package com.torsano.ui.pager.pages

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewModelScope
import coil.request.SuccessResult
import com.torsano.ads.AdsListener
import com.torsano.ads.PollData
import com.torsano.ads.StorytellerDataSource
import com.torsano.analytics3.PageSession
import com.torsano.cache2.CacheEntryStore
import com.torsano.cache2.CacheListener
import com.torsano.cache2.VideoPreloader
import com.torsano.pager.StoryPageViewModel
import com.torsano.player.PlayerController
import com.torsano.player.PlayerController2
import com.torsano.playermode.PollAnswer
import com.torsano.progress.PeriodicTicker
import com.torsano.components.ScopeContainer
import com.torsano.usecases.PollUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

internal class PollViewModel(
    dataSource: StorytellerDataSource,
    storyViewModel: StoryPageViewModel,
    storyId: String,
    pageId: String,
    scope: ScopeContainer,
    val playbackMode: String,
    val storytellerPlayer2: PlayerController,
    val videoPreloadService: CacheListener
) :
    StoryPageViewModel2(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer2),
    CacheEntryStore {

    private val usecases = PollUseCases()

    val poll = page.engagementData.poll
    val pollPages = poll.answers
    /**
     * pageState is the stored vote's answerId flow; a page with no stored vote reads it from
     * PollData.EMPTY instead.
     */
    val pageState = (dataModel.pollVotes[pageId] ?: PollData.EMPTY)
        .run { answerId }

    /**
     * Resolves the answer id to its PollAnswer, or null when nothing is chosen or no answer has
     * that id.
     */
    val pageItems = pageState
        .map { answerId -> pollPages.firstOrNull { it.id == answerId } }
        .filterIsInstance<PollAnswer?>()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null,
        )

    /**
     * Empty while no answer is selected, otherwise the full answer list in poll order.
     */
    val filteredPages = pageItems
        .map { selected -> if (selected == null) emptyList() else pollPages }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        .map { pages -> pages.filter { it in pollPages } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Each answer's whole percentage of the votes, this session's own vote included: the chosen
     * answer's index, then the counts with that vote added, then the percentages.
     */
    @Suppress("UNCHECKED_CAST")
    val voteCounts: StateFlow<List<Int>> = (FilteredStateFlow(
        StateFilteredFlow(
            FilteredFlow(pageState, this).stateIn(viewModelScope, SharingStarted.Eagerly, null),
            this
        ).stateIn(viewModelScope, SharingStarted.Eagerly, pollPages.map { it.voteCount }),
        this
    ) as Flow<List<Int>>).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * True once the stored answer id is non-null; starts as false before the first emission.
     */
    val hasVoted = pageState.map { it != null }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    val errorFlow = MutableStateFlow<Throwable?>(null)

    /**
     * The background video's URL, or null while the poll shows a still background.
     */
    val mediaUrlFlow = MutableStateFlow<String?>(null)

    init {

        // Only polls with a background video reset a page session and prefetch the video.
        if (poll.hasBackgroundVideo) {
            // Builds a page session for this page, story and index on viewModelScope and resets
            // its state right away.
            with(
                PageSession(
                    playbackAnalyticsUsecases = adState,
                    storytellerPlayer = storytellerPlayer2,
                    story = story,
                    pageIndex = storyIndex,
                    page = page,
                    coroutineScope = viewModelScope
                )
            ) {
                resetState()
            }

            // Launched so the constructor does not suspend; prefetchVideo receives this view
            // model, the same key onCleared passes to cancelPreFetch.
            viewModelScope.launch { prefetchVideo(this@PollViewModel) }
        }

        // Every UI state is reported with the data source until viewModelScope is cancelled.
        uiStateFlow.onEach { reportPageEvent(it, this@PollViewModel, dataSource) }
            .launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        (videoPreloadService as VideoPreloader).cancelPreFetch(this)
    }

    val seekRequest = MutableStateFlow<List<Any?>?>(null)

    /**
     * The poll's still background, scaled to cover the display; null until it has loaded.
     */
    val backgroundImage = MutableStateFlow<Bitmap?>(null)

    /**
     * The ad listeners of the pager's scopes, as the poll page hands them over.
     */
    val adsListeners = mutableListOf<AdsListener>()

    fun addAdsListener(listener: AdsListener) {
        adsListeners.add(listener)
    }

    fun setImage(result: SuccessResult, displaySize: Size) = setImage(result.drawable, displaySize)

    fun setImage(drawable: Drawable, displaySize: Size) {
        // Takes the larger of the two display-to-image ratios so the bitmap covers the display at
        // its own aspect ratio: a 500x1000 image on a 1080x1920 display gives max(2.16, 1.92) =
        // 2.16, a 1080x2160 bitmap.
        val scale = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) maxOf(
            displaySize.width.toFloat() / drawable.intrinsicWidth,
            displaySize.height.toFloat() / drawable.intrinsicHeight
        ) else 0f
        // A drawable without an intrinsic size reports -1 or 0, gets scale 0 and is drawn straight
        // at the display size instead.
        backgroundImage.value = if (scale > 0f) {
            drawable.toBitmap((drawable.intrinsicWidth * scale).roundToInt(), (drawable.intrinsicHeight * scale).roundToInt())
        } else {
            drawable.toBitmap(displaySize.width, displaySize.height)
        }
    }

    val playingFlag = MutableStateFlow(false)
    val visibleFlag = MutableStateFlow(false)

    // With a background video the player's own state decides; otherwise visibility and playing flag do.
    override val contentState: StateFlow<Boolean> = run {
        var playStateFlow: Flow<Boolean> = visibleFlag.combine(
            playingFlag,
        ) { visible, playing ->
            visible && playing
        }
        if (poll.hasBackgroundVideo) {
            playStateFlow = storytellerPlayer2.progressFlow.map { it != null }
        }
        playStateFlow
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val readyState: StateFlow<Boolean>

    val progressClock: PeriodicTicker

    init {
        // flagsState is true only while content plays and AllTrueCollector accepts the UI state;
        // it feeds both activeState and readyState.
        val flagsState = contentState.combine(
            uiStateFlow,
            AllTrueCollector(),
        ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

        // activeState adds the story's hold and share-loading flags to flagsState and is handed to
        // SetFlagLambda below.
        val activeState = combine(
            flagsState,
            storyViewModel.playbackTracker.isOnHold,
            storyViewModel.shareLoadingFlow,
            CombineThreeFlagsAndNot(),
        ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

        readyState = combine(
            flagsState,
            storyViewModel.loadingFlow,
            storyViewModel.shareLoadingFlow,
            OnlyFirstFlagCombiner,
        ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

        pageEvents.onEach(PageEventsHandler(this)).launchIn(viewModelScope)

        // Set during construction, so collectors of mediaUrlFlow see the URL as their first value
        // on background-video polls.
        if (poll.hasBackgroundVideo) {
            mediaUrlFlow.value = poll.backgroundVideoUri
        }

        // The ticker's total is the page duration in milliseconds, e.g. a 10-second page gives
        // 10000; the callback gets the ticker itself to read and update it.
        progressClock = PeriodicTicker(viewModelScope).also {
            it.total = page.duration * 1000L
            it.callback = ProgressPollLambda(
                storyViewModel, it,
                this@PollViewModel,
                pageId,
            )
        }

        activeState.onEach(SetFlagLambda(this)).launchIn(viewModelScope)

        pageState.onEach(DelayCalculationLambda(this)).launchIn(viewModelScope)

        readyState.onEach(AdFlagLambda(this, pageId)).launchIn(viewModelScope)

        // Reacts whenever either the UI state or the player's error command changes, for the view
        // model's lifetime.
        uiStateFlow.combine(
            (storytellerPlayer2 as PlayerController2).errorFlow,
            PlayerResetLambda(this),
        ).launchIn(viewModelScope)

        // On each change to visible, the ticker is stopped first, and unless a share is loading it
        // is reset to count 0 with the full page duration.
        visibleFlow.onEach {
            if (!it) return@onEach
            progressClock.setEnabled(false)
            // While a share is loading, the ticker stays disabled and neither its count nor the
            // player position is reset.
            if (storyViewModel.shareLoadingFlow.value) return@onEach
            // contentState true here means the player is reporting progress, so only then is it
            // rewound; a null player is skipped.
            if (poll.hasBackgroundVideo && contentState.value) {
                (storytellerPlayer2 as PlayerController2).player?.seekTo(0)
            }
            progressClock.count = 0
            progressClock.total = page.duration * 1000L
        }.launchIn(viewModelScope)
    }

    companion object {

    }
}
