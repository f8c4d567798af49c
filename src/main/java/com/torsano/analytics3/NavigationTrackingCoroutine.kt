package com.torsano.analytics3

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.player.PlayerControllerImpl
import com.torsano.search2.FilterQueryBuilder
import kotlin.math.absoluteValue

/**
 * Sends end-of-view events for the clip being left, then the navigation activity and open events
 * for the clip arrived at, using indexes and clips from state.
 */
internal suspend fun ClipViewTracker.trackNavigation(state: ClipChange) {
    // Read once here so the navigation activity and the open event below both report the same
    // value.
    val wasPlaying = this.wasPlaying
    // Counted before any event is sent, so dismissal events report every navigation including this
    // one.
    navigationCount++
    val isSlowScroll = state.newIdx - state.prevIdx
    // Example: prevIdx 2 to newIdx 3 gives a delta of 1, so this is false; 2 to 5 gives 3, so it
    // is true.
    val isSwipingRight = isSlowScroll.absoluteValue > 1
    val isBackwards = state.newIdx < state.prevIdx
    // True when both flags match. Examples: 3 to 4 and 5 to 1 give NEXT_CLIP; 4 to 3 and 1 to 5
    // give PREVIOUS_CLIP.
    val isStraight = isSwipingRight == isBackwards
    val record = getClipRecord(state.prevClip.id)
    // Read once so the finished and skipped ad events carry the same duration.
    val duration = storytellerPlayer.getDurationSeconds()

    // An ad that is navigated away from is reported both as finished and as skipped. A regular
    // clip only gets a finished event.
    if (!state.prevClip.isAd) {
        (clipAnalytics as ClipActivityLogger).logFinishedClip(
            clip = state.prevClip,
            position = state.prevIdx,
            secondsWatched = record.index,
            completionRatio = (System.currentTimeMillis() - record.position).toFloat(),
            sourceName = sourceScreen,
            searchInput = searchState
        )
    } else {
        (adAnalytics as AdActivityTracker).trackAdFinished(
            state.prevClip.title,
            state.prevClip.adId,
            viewsById[state.prevClip.adId],
            duration,
            state.prevClip.hasAnyAction,
            state.prevClip.primaryAction?.type?.name,
            state.prevClip.primaryAction?.text,
            state.prevClip.primaryAction?.url,
            sourceScreen,
            searchState
        )
        (adAnalytics as AdActivityTracker).trackAdSkipped(
            state.prevClip.title,
            state.prevClip.adId,
            viewsById[state.prevClip.adId],
            duration,
            state.prevClip.hasAnyAction,
            state.prevClip.primaryAction?.type?.name,
            state.prevClip.primaryAction?.text,
            state.prevClip.primaryAction?.url,
            sourceScreen,
            searchState
        )
    }

    // Only this case overrides the reason. Otherwise the reason already set, for example by
    // updateOpenedReason, is reported for the new clip.
    if (!state.newClip.isAd && !wasPlaying) {
        openedReason = OpenedReason.STORY_CLIP_NAVIGATION
    }

    // On reload or pull to refresh, no navigation or open events are sent. The finished events
    // above have already gone out.
    if (openedReason !in listOf(OpenedReason.RELOAD_METHOD, OpenedReason.PULL_TO_REFRESH)) {
        if (!state.prevClip.isAd) {
            (clipAnalytics as ClipActivityLogger).trackActivity(
                UserActivity(
                    type = if (isStraight) UserActivity.EventType.NEXT_CLIP else UserActivity.EventType.PREVIOUS_CLIP,
                    clipId = state.prevClip.id,
                    clipTitle = state.prevClip.title,
                    clipIndex = getClipPosition(state.prevClip),
                    clipActionType = state.prevClip.primaryAction?.type?.label,
                    clipHasAction = state.prevClip.hasAnyAction,
                    clipActionUrl = state.prevClip.primaryAction?.url?.let {
                        // Only called when the clip has an action URL; a missing URL stays null.
                        ClipActivityLogger.resolveSwipeUpUrl(
                            it,
                            state.prevClip
                        )
                    },
                    clipActionText = state.prevClip.primaryAction?.text,
                    contentLength = state.prevClip.duration?.toLong(),
                    searchTerm = searchState?.searchQuery,
                    searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    collection = sourceScreen,
                    categories = state.prevClip.categories.map { it.name },
                )
            )
        }
        // Inside this block, unqualified names resolve to members of the new clip before members
        // of the tracker.
        with(state.newClip) {
            if (!isAd) {
                (clipAnalytics as ClipActivityLogger).logOpenedClip(
                    clip = this,
                    position = getClipPosition(this),
                    reason = openedReason,
                    sourceName = sourceScreen,
                    searchInput = searchState,
                    isDeeplink = wasPlaying,
                )
            } else {
                (adAnalytics as AdActivityTracker).trackAdOpened(
                    storyId = title,
                    clipId = adId,
                    sponsorName = viewsById[adId],
                    // the duration is only known when the player currently holds this clip
                    sponsorCta = if ((storytellerPlayer as PlayerControllerImpl).currentClipId.value == id) {
                        storytellerPlayer.getDurationSeconds()
                    } else {
                        null
                    },
                    sponsorImage = hasAnyAction,
                    sponsoredStamp = primaryAction?.type?.name,
                    description = primaryAction?.text,
                    redirectCta = primaryAction?.url,
                    redirectUrl = sourceScreen,
                    trackingPixels = trackingPixels,
                    searchInput = searchState
                )
            }
        }
    }
}
