package com.torsano.pager

import android.view.View
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.clipanalytics.ClipCompletionTracker
import com.torsano.domain.entities.UserActivity
import com.torsano.player.StorytellerPlayerImpl
import com.torsano.search2.FilterQueryBuilder

class CompletedLoopReporter(private val owner: ClipsStateHolder) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // Nothing is counted or logged while the clip state flag is false.
        if (owner.clipStateFlow.value) {
            val clip = owner.clip
            // loopCount and navigationCount each rise once per completed loop, before any
            // analytics call.
            owner.analyticsTracker.getClipPosition(clip.id).also { position ->
                position.loopCount++
                val tracker = position.position
                tracker.navigationCount++
                val currentClip = tracker.currentClipFlow.value as com.torsano.clip2.Clip
                // This reads position.position again, so clipTracker and tracker are the same
                // object.
                val clipTracker = position.position
                val clipAnalytics = clipTracker.clipAnalytics
                // The index is for the clip the tracker currently shows, not for owner.clip.
                val clipIndex = clipTracker.getClipIndex(currentClip)
                val searchState = clipTracker.searchState
                val sourceScreen = clipTracker.sourceScreen
                val eventType = UserActivity.EventType.COMPLETED_LOOP
                val clipTitle = currentClip.title
                val clipId = currentClip.id
                val categories = currentClip.categories
                val trackingPixels = currentClip.trackingPixels
                // Without a search state, query, sort order and filters are all null.
                val searchQuery = if (searchState != null) searchState.searchQuery else null
                val sortOrder2 = searchState?.filterSettings?.sortOrder
                val sortOrderValue = if (sortOrder2 != null) sortOrder2.serializedValue else null
                val filterSettings = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) }
                val isLive = currentClip.isLive
                val primaryAction = currentClip.primaryAction
                val ctaType = primaryAction?.type?.value
                val ctaText = if (primaryAction != null) primaryAction.text else null
                val ctaUrl = if (primaryAction != null) primaryAction.url else null
                // A swipe-up URL is resolved only when the primary action has a URL.
                val swipeUpUrl = if (ctaUrl == null) null else ClipActivityLogger.resolveSwipeUpUrl(ctaUrl, currentClip)
                val duration = currentClip.duration
                // Clip duration is widened to Long; an absent duration stays null.
                val swipeUpDuration = if (duration != null) duration.toLong() else null
                (clipAnalytics as ClipActivityLogger).logCompletedLoop(
                    UserActivity(
                        type = eventType,
                        clipId = clipId,
                        clipTitle = clipTitle,
                        clipIndex = clipIndex,
                        ctaType = ctaType,
                        isLive = isLive,
                        swipeUpUrl = swipeUpUrl,
                        ctaText = ctaText,
                        duration = swipeUpDuration,
                        searchQuery = searchQuery,
                        sortOrder = sortOrderValue,
                        filters = filterSettings,
                        categories = categories,
                        sourceScreen = sourceScreen,
                        trackingPixels = trackingPixels
                    )
                )
                // Autoplaying clips also report the finished clip with its view and playback position
                if (currentClip.isAutoplay) {
                    val tracker2 = clipTracker
                    val clipAnalyticsCategory = tracker2.clipAnalyticsCategory
                    val title = currentClip.title
                    val uniqueId = currentClip.uniqueId
                    // This is null when no view is stored under the clip's uniqueId.
                    val v2 = tracker2.viewsById[uniqueId] as View?
                    val storytellerPlayer = tracker2.storytellerPlayer
                    val clipId2 = currentClip.id
                    // Player duration counts only while the player owns this clip; otherwise null,
                    // so another clip's length is never reported.
                    val durationSeconds = if ((storytellerPlayer as StorytellerPlayerImpl).ownerIdState.value as String? == clipId2) storytellerPlayer.durationSeconds else null
                    val isLive2 = currentClip.isLive
                    val primaryAction2 = currentClip.primaryAction
                    val ctaText2 = if (primaryAction2 != null) primaryAction2.text else null
                    val type = if (primaryAction2 != null) primaryAction2.url else null
                    val sourceScreen2 = tracker2.sourceScreen
                    // Unlike the event above, this uses navigationCategories and the action type
                    // name.
                    val categories2 = currentClip.navigationCategories
                    val searchState2 = tracker2.searchState
                    val openedAction = primaryAction2?.type?.name
                    (clipAnalyticsCategory as ClipCompletionTracker).trackFinishedClip(title, uniqueId, v2, durationSeconds, isLive2, openedAction, ctaText2, type, sourceScreen2, categories2, searchState2)
                }
            }
        }
    }
}
