/*
 * Reports playback analytics for one story page. Nothing is collected until resetState runs. Each
 * call cancels the previous job and, if the controller's player is non-null, launches one parent
 * coroutine. Inside it, two child collectors watch the playing flow and the progress flow. The
 * playing collector reports VIDEO_STARTED once per reset. The progress collector uses the mutable
 * fields below to pair each buffering start with its end and to report readiness. The controller
 * must be a PlayerController2, or the casts throw.
 */
package com.torsano.analytics3

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.player.PlayerController
import com.torsano.player.PlayerController2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Represents the state of a story page during a player session.
 */
internal class PageSession(
    private val playbackAnalyticsUsecases: ClipReporterProvider,
    private val storytellerPlayer: PlayerController,
    private val story: Story,
    pageIndex: Int,
    private val page: Page,
    private val coroutineScope: CoroutineScope) {


    /**
     * Set on a buffering value of true and cleared on false, so VIDEO_BUFFERING_END is only
     * reported after a matching start.
     */
    var isBuffering: Boolean = false
    /**
     * Cleared by resetState and set by the first playing value of true.
     */
    var hasStarted = false
    /**
     * Stays true until the first VIDEO_BUFFERING_END is reported, and feeds isInitialBuffering on
     * both buffering events.
     */
    var isFirstLoad: Boolean = true
    /**
     * Wall-clock start of the current buffering, used to compute timeSinceBufferingBegan.
     */
    var bufferingStartTimeMillis: Long = 0L
    /**
     * Shadows the constructor parameter, so a page passed in at index 0 is reported as 1.
     */
    val pageIndex = pageIndex + 1
    /**
     * Parent of both flow collectors, because launchIn(this) makes them its children, so
     * cancelling it stops both.
     */
    private var bufferingTimerJob: Job? = null


    /**
     * Resets the local state and restarts collecting the player's flows.
     */
    fun resetState() {
        // isFirstLoad is not reset here, so after the first completed buffering, later buffering
        // events report isInitialBuffering as false.
        isBuffering = false
        // Clearing hasStarted lets the next playing value of true report VIDEO_STARTED again.
        hasStarted = false
        bufferingStartTimeMillis = 0L
        // If player is null, the old job is still cancelled below but no new collection starts.
        val playerInstance = (storytellerPlayer as PlayerController2).player
        // Cancelling first keeps a previous reset's collectors from reporting duplicate events
        // alongside the new ones.
        bufferingTimerJob?.cancel()
        playerInstance?.let {
            bufferingTimerJob =
                coroutineScope.launch {
                    (storytellerPlayer as PlayerController2).getPlayingFlow()
                        .onEach { isPlaying ->
                            if (isPlaying) {
                                // hasStarted limits VIDEO_STARTED to once per reset, even if
                                // playing turns true again. pageIndex is the page's one-based
                                // position from the constructor.
                                if (!hasStarted) {
                                    // Set before tracking, so a later true value in the same reset
                                    // is ignored.
                                    hasStarted = true
                                    playbackAnalyticsUsecases.trackActivity(
                                        UserActivity(
                                            type = UserActivity.EventType.VIDEO_STARTED,
                                            storyId = story.id,
                                            pageIndex = this@PageSession.pageIndex,
                                            contentLength = page.duration.toLong(),
                                            pageType = page.type.analyticsValue,
                                            pageId = page.id,
                                            storyTitle = story.titles.internal,
                                        ),
                                    )
                                }
                            }
                        }
                        .launchIn(this)

                    (storytellerPlayer as PlayerController2).getProgressFlow()
                        .onEach { buffering ->
                            if (buffering) {
                                // A buffering value of true marks the start of buffering. The
                                // timestamp is kept to measure its length when buffering turns false.
                                isBuffering = true
                                // A repeated true value without a false in between overwrites this
                                // start time, so the measured length counts from the latest start.
                                bufferingStartTimeMillis = System.currentTimeMillis()
                                // Reported for every buffering value of true, including repeats.
                                playbackAnalyticsUsecases.trackActivity(
                                    UserActivity(
                                        type = UserActivity.EventType.VIDEO_BUFFERING,
                                        storyId = story.id,
                                        pageIndex = this@PageSession.pageIndex,
                                        contentLength = page.duration.toLong(),
                                        pageType = page.type.analyticsValue,
                                        pageId = page.id,
                                        storyTitle = story.titles.internal,
                                        isInitialBuffering = isFirstLoad,
                                    ),
                                )
                            } else {
                                // A false value with no preceding true, for example the first
                                // value emitted, skips the end event and only reports VIDEO_READY.
                                if (isBuffering) {
                                    // For example, a start at 1000 ms and a false value at 1750 ms
                                    // give 750 ms.
                                    val bufferingTimeMillis = System.currentTimeMillis() - bufferingStartTimeMillis
                                    playbackAnalyticsUsecases.trackActivity(
                                        UserActivity(
                                            type = UserActivity.EventType.VIDEO_BUFFERING_END,
                                            storyId = story.id,
                                            pageIndex = this@PageSession.pageIndex,
                                            contentLength = page.duration.toLong(),
                                            pageType = page.type.analyticsValue,
                                            pageId = page.id,
                                            storyTitle = story.titles.internal,
                                            timeSinceBufferingBegan = bufferingTimeMillis,
                                            isInitialBuffering = isFirstLoad,
                                        ),
                                    )
                                    // From here on, both buffering events report
                                    // isInitialBuffering as false until this session object is
                                    // replaced.
                                    isFirstLoad = false
                                }
                                isBuffering = false
                                // VIDEO_READY is reported for every false value, whether or not
                                // buffering came before it.
                                playbackAnalyticsUsecases.trackActivity(
                                    UserActivity(
                                        type = UserActivity
                                            .EventType.VIDEO_READY,
                                        storyId = story.id,
                                        pageIndex = this@PageSession.pageIndex,
                                        contentLength = page.duration.toLong(),
                                        pageType = page.type.analyticsValue,
                                        pageId = page.id,
                                        storyTitle = story.titles.internal,
                                    ),
                                )
                            }
                        }
                        .launchIn(this)
                }
        }
    }
}
