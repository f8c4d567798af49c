/*
 * Handles a move from one clip to another on a ClipViewTracker. It first closes the previous item:
 * a clip gets a finished event, and an ad gets finished and skipped events. It may then change
 * openedReason. Unless that reason is a reload or pull-to-refresh, it logs a next or previous
 * activity for the previous clip and an opened event for the new clip or ad.
 */
package com.torsano.analytics3

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.player.PlayerController2
import com.torsano.search2.FilterQueryBuilder
import kotlin.math.absoluteValue

internal suspend fun ClipViewTracker.trackNavigation(state: ClipChange) {
    // Captured before anything else so one value drives both the opened-reason override and
    // isDeeplink.
    val wasPlaying = this.wasPlaying
    // Counted on every call, before the reload filter, so reload navigations still count as
    // viewed.
    navigationCount++
    val isSlowScroll = state.newIdx - state.prevIdx
    // Uses the signed index difference from the line above; true when the move skips more than one
    // position.
    val isSwipingRight = isSlowScroll.absoluteValue > 1
    val isBackwards = state.newIdx < state.prevIdx
    // True when both flags match. For example, 3→4 gives false and false, which is NEXT_CLIP, and
    // 4→3 gives false and true, which is PREVIOUS_CLIP. A jump 1→5 gives true and false, which is
    // PREVIOUS_CLIP, and 5→1 gives true and true, which is NEXT_CLIP.
    val isStraight = isSwipingRight == isBackwards
    // Creates an empty record for the previous clip if none exists yet.
    val record = getClipRecord(state.prev.id)
    // Read once, before branching, and used for both ad events.
    val duration = storytellerPlayer.getDurationSeconds()

    // The finished event takes prevIdx as given, while the activity below uses getClipPosition's
    // 1-based value.
    if (!state.prev.isAd) {
        (clipAnalytics as ClipActivityLogger).logFinishedClip(
            clip = state.prev,
            position = state.prevIdx,
            secondsWatched = record.index,
            completionRatio = (System.currentTimeMillis() - record.position).toFloat(),
            sourceName = sourceScreen,
            searchInput = searchState
        )
    } else {
        (adAnalytics as AdActivityTracker).trackAdFinished(
            state.prev.title,
            state.prev.adId,
            viewsById[state.prev.adId],
            duration,
            state.prev.hasAnyAction,
            state.prev.primaryAction?.type?.name,
            state.prev.primaryAction?.text,
            state.prev.primaryAction?.url,
            sourceScreen,
            searchState
        )
        (adAnalytics as AdActivityTracker).trackAdSkipped(
            state.prev.title,
            state.prev.adId,
            viewsById[state.prev.adId],
            duration,
            state.prev.hasAnyAction,
            state.prev.primaryAction?.type?.name,
            state.prev.primaryAction?.text,
            state.prev.primaryAction?.url,
            sourceScreen,
            searchState
        )
    }

    // The override is written to the property, so it also applies to later navigations until
    // updateOpenedReason changes it.
    if (!state.new.isAd && !wasPlaying) {
        openedReason = OpenedReason.STORY_CLIP_NAVIGATION
    }

    // Reload and pull-to-refresh suppress both the navigation activity and the opened event; the
    // finished events above are still sent.
    if (openedReason !in listOf(OpenedReason.RELOAD_METHOD, OpenedReason.PULL_TO_REFRESH)) {
        if (!state.prev.isAd) {
            (clipAnalytics as ClipActivityLogger).trackActivity(
                UserActivity(
                    type = if (isStraight) UserActivity.EventType.NEXT_CLIP else UserActivity.EventType.PREVIOUS_CLIP,
                    clipId = state.prev.id,
                    clipTitle = state.prev.title,
                    clipIndex = getClipPosition(state.prev),
                    clipActionType = state.prev.primaryAction?.type?.label,
                    clipHasAction = state.prev.hasAnyAction,
                    clipActionUrl = state.prev.primaryAction?.url?.let {
                        // Called only when the previous clip's primary action has a URL.
                        ClipActivityLogger.resolveSwipeUpUrl(
                            it,
                            state.prev
                        )
                    },
                    clipActionText = state.prev.primaryAction?.text,
                    contentLength = state.prev.duration?.toLong(),
                    searchTerm = searchState?.searchQuery,
                    searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    collection = sourceScreen,
                    categories = state.prev.categories.map { it.name },
                )
            )
        }
        // Inside this block, unqualified members such as title, adId and id refer to the new clip.
        with(state.new) {
            // In the ad branch, the player is cast to PlayerController2, which throws
            // ClassCastException for any other controller.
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
                    sponsorCta = if ((storytellerPlayer as PlayerController2).ownerIdState.value == id) {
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
