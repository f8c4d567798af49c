/*
 * Handles a completed playback loop of the current clip. While the clip state flow is true, it
 * raises the loop and navigation counters on the clip's analytics record. It then logs a
 * completed-loop user activity built from the tracker's current clip, search state and source
 * screen. When autoplay is on, it also reports the clip as a finished ad with its view and the
 * player's duration. While the clip state flow is false, nothing happens and no counter moves.
 */
package com.torsano.pager

import android.view.View
import com.torsano.analytics3.AdActivityTracker
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.domain.entities.UserActivity
import com.torsano.player.PlayerController2
import com.torsano.search2.FilterQueryBuilder

internal class CompletedLoopReporter(private val owner: ClipViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // Only reacts while the clip state flow holds true; the Unit argument carries no data.
        if (owner.clipStateFlow.value) {
            val clip = owner.clip
            // The clip's loop count (its record's index) and navigationCount each rise once per
            // completed loop, before any analytics call.
            owner.clipPagerAnalyticsTracker.getClipRecord(clip.id).also { position ->
                position.index++
                val tracker = position.tracker
                tracker.navigationCount++
                val currentClip = tracker.currentClipFlow.value as com.torsano.clip2.Clip
                // This reads position.tracker again, so clipTracker and tracker are the same
                // object.
                val clipTracker = position.tracker
                val clipAnalytics = clipTracker.clipAnalytics
                // The position as reported by the tracker, sent as clipIndex.
                val clipIndex = clipTracker.getClipPosition(currentClip)
                val searchState = clipTracker.searchState
                val sourceScreen = clipTracker.sourceScreen
                val eventType = UserActivity.EventType.COMPLETED_LOOP
                val clipTitle = currentClip.title
                val clipId = currentClip.id
                val categories = currentClip.categories
                val trackingPixels = currentClip.trackingPixels
                // All three search fields stay null when no search state is set; the filter
                // settings are rendered by FilterQueryBuilder before being sent.
                val searchQuery = if (searchState != null) searchState.searchQuery else null
                val sortOrder2 = searchState?.filterSettings?.sortOrder
                val sortOrderValue = if (sortOrder2 != null) sortOrder2.serializedValue else null
                val filterSettings = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) }
                val isLive = currentClip.isLive
                val primaryAction = currentClip.primaryAction
                // Each call-to-action field is null when the clip has no primary action.
                val ctaType = primaryAction?.type?.label
                val ctaText = if (primaryAction != null) primaryAction.text else null
                val ctaUrl = if (primaryAction != null) primaryAction.url else null
                // The swipe-up URL is derived from the action URL and the clip, and only when an
                // action URL exists.
                val swipeUpUrl = if (ctaUrl == null) null else ClipActivityLogger.resolveSwipeUpUrl(ctaUrl, currentClip)
                val duration = currentClip.duration
                // The duration is converted to Long for contentLength; a missing duration stays
                // null.
                val swipeUpDuration = if (duration != null) duration.toLong() else null
                (clipAnalytics as ClipActivityLogger).trackActivity(
                    UserActivity(
                        type = eventType,
                        clipId = clipId,
                        clipTitle = clipTitle,
                        clipIndex = clipIndex,
                        clipActionType = ctaType,
                        clipHasAction = currentClip.hasAnyAction,
                        clipActionUrl = swipeUpUrl,
                        clipActionText = ctaText,
                        contentLength = swipeUpDuration,
                        searchTerm = searchQuery,
                        searchSort = sortOrderValue,
                        searchFilter = filterSettings,
                        categories = categories.map { it.name },
                        collection = sourceScreen,
                    )
                )
                // Autoplaying clips also report the finished clip with its view and playback position
                if (owner.isAutoplay.value) {
                    val tracker2 = clipTracker
                    val clipAnalyticsCategory = tracker2.adAnalytics
                    val title = currentClip.title
                    val uniqueId = currentClip.adId
                    // The clip's view is looked up by its ad id and may be null.
                    val v2 = tracker2.viewsById[uniqueId] as View?
                    val storytellerPlayer = tracker2.storytellerPlayer
                    val clipId2 = currentClip.id
                    // The duration is read from the player only when the player's owner id equals
                    // this clip's id; otherwise null is passed.
                    val durationSeconds = if ((storytellerPlayer as PlayerController2).ownerIdState.value == clipId2) storytellerPlayer.getDurationSeconds() else null
                    val isLive2 = currentClip.isLive
                    val primaryAction2 = currentClip.primaryAction
                    val ctaText2 = if (primaryAction2 != null) primaryAction2.text else null
                    val type = if (primaryAction2 != null) primaryAction2.url else null
                    val sourceScreen2 = tracker2.sourceScreen
                    // Unlike the event above, this uses navigableCategories and the action type
                    // name.
                    val categories2 = currentClip.navigableCategories
                    val searchState2 = tracker2.searchState
                    val openedAction = primaryAction2?.type?.name
                    (clipAnalyticsCategory as AdActivityTracker).trackAdFinished(title, uniqueId, v2, durationSeconds, isLive2, openedAction, ctaText2, type, sourceScreen2, searchState2, categories2)
                }
            }
        }
    }
}
