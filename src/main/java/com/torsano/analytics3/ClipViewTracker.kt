/*
 * Tracks analytics for a screen of clips and ads. It holds the current clip, the clip list, search
 * context, timing values and per-clip records, and turns them into finished, dismissed, skipped
 * and follow events. Clips and ads take separate branches: clips go to clipAnalytics, and ads go
 * to adAnalytics with the player's duration and any stored ad view. Records created by
 * getClipRecord and views in viewsById persist until onPagerCleared empties both maps.
 */
package com.torsano.analytics3

import android.view.View
import com.torsano.ads.AdsKey
import com.torsano.ads.EmptySearchScope
import com.torsano.categorydetails.ScreenName
import com.torsano.clip2.Clip
import com.torsano.clip2.PlaceholderList
import com.torsano.clips.ClipsLookup
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.player.PlayerController
import com.torsano.search2.FilterQueryBuilder
import com.torsano.search2.SearchInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds per-screen state for clip and ad analytics. clipAnalytics must be a ClipActivityLogger and
 * adAnalytics an AdActivityTracker, or the casts in these methods throw ClassCastException.
 */
class ClipViewTracker(
    val clipAnalytics: ClipAnalyticsUseCases,
    val resetSelectedClipUseCase: ClipsLookup,
    val adAnalytics: ActivityTrackerBase,
    val storytellerPlayer: PlayerController,
) {

    var pageId: String? = null
    var storyId: String? = null
    /**
     * Supplies the search term, the serialized sort order and the filter query built by
     * FilterQueryBuilder; each is null when this is null.
     */
    var searchState: SearchInput? = null
    /**
     * Sent as the collection or sourceName on every event built here.
     */
    var sourceScreen: String? = null
    var clipSource: AdsKey? = null
    var lastIndex: Int = 0
    var displayTime: Float = 0f
    /**
     * Only read here: dismissal durations are the current time minus this value, so a caller must
     * set it when a clip starts showing.
     */
    var startTime: Long = 0
    /**
     * Incremented by trackNavigation and reported as clipsViewed in dismissal events.
     */
    var navigationCount = 0
    var clipPosition: Int = 0
    var eventFlow: Flow<Any>? = null
    /**
     * Read by trackNavigation to choose the opened reason and to fill isDeeplink.
     */
    var wasPlaying: Boolean = false
    var selectedClip: Clip = PlaceholderList.defaultItem()
    /**
     * Keyed by ad id. The stored view is passed to the ad tracker, and a lookup with no entry
     * yields null.
     */
    val viewsById = LinkedHashMap<String, View>()
    /**
     * May be overwritten by trackNavigation with STORY_CLIP_NAVIGATION, and the new value stays
     * for later calls.
     */
    var openedReason: OpenedReason = OpenedReason.CLIP_LIST_TAPPED
    /**
     * Keyed by clip id and filled lazily by getClipRecord.
     */
    val clipRecords = LinkedHashMap<String, PositionState>()

    /**
     * Its value is taken as the clip being left on dismissal and as the source of the index in
     * follow events.
     */
    var currentClipFlow: StateFlow<Clip> = MutableStateFlow(PlaceholderList.defaultItem())
    /**
     * The list whose order defines the positions reported by getClipPosition.
     */
    var clipListFlow: StateFlow<List<Clip>> = MutableStateFlow(emptyList<Clip>())

    /**
     * Returns a 1-based position, so a clip at list index 2 gives 3. It returns 0 when the clip is
     * null or its id isn't found, because indexOfFirst gives -1 and adding 1 makes 0.
     */
    fun getClipPosition(clip: Clip?): Int {
        if (clip == null) return 0
        val clipId = clip.id ?: return 0
        val clips = clipListFlow.value
        val clipPos = clips.indexOfFirst { it.id == clipId }
        return clipPos + 1
    }

    /**
     * Closes out the current clip. A non-ad clip gets a finished event and then a DISMISSED_CLIP
     * activity. An ad gets DISMISSED_AD and then trackAdFinished.
     */
    fun onClipDismissed(reason: String?) {
        val prevClip = currentClipFlow.value
        // Computed once for the ad branch; the clip branch below reads the clock again.
        val timeSpent = (System.currentTimeMillis() - startTime).toFloat()

        if (!prevClip.isAd) {
            val record = getClipRecord(prevClip.id)
            (clipAnalytics as ClipActivityLogger).logFinishedClip(
                clip = prevClip,
                position = getClipPosition(prevClip),
                secondsWatched = record.index,
                completionRatio = (System.currentTimeMillis() - record.position).toFloat(),
                sourceName = sourceScreen,
                searchInput = searchState,
            )
        } else {
            // The cast throws ClassCastException unless adAnalytics is an AdActivityTracker.
            val adTracker = adAnalytics as AdActivityTracker
            // The EmptySearchScope key suppresses only the dismissal activity; the finished event below
            // is still sent.
            if (adTracker.scope !is EmptySearchScope) {
                adTracker.trackActivity(
                    UserActivity(
                        type = UserActivity.EventType.DISMISSED_AD,
                        clipActionType = prevClip.primaryAction?.type?.name,
                        clipHasAction = prevClip.hasAnyAction,
                        clipActionUrl = prevClip.primaryAction?.url,
                        clipActionText = prevClip.primaryAction?.text,
                        clipsViewed = navigationCount,
                        pageType = "video",
                        searchTerm = searchState?.searchQuery,
                        searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
                        searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                        dismissedReason = reason,
                        durationViewed = timeSpent,
                        adId = prevClip.adId,
                        advertiserName = prevClip.title,
                        adType = "clips",
                        adPlacement = "Between Clips",
                        collection = sourceScreen,
                    )
                )
            }
            // Runs for every dismissed ad, after the optional dismissal activity.
            adTracker.trackAdFinished(
                prevClip.title,
                prevClip.adId,
                viewsById[prevClip.adId],
                storytellerPlayer.getDurationSeconds(),
                prevClip.hasAnyAction,
                prevClip.primaryAction?.type?.name,
                prevClip.primaryAction?.text,
                prevClip.primaryAction?.url,
                sourceScreen,
                searchState
            )
        }

        // Kept after the if/else so that, for a clip, the finished event is logged before the
        // dismissal activity.
        if (!prevClip.isAd) {
            val clipLogger = clipAnalytics as ClipActivityLogger
            // Skipped when the logger's scope is EmptySearchScope, while the finished event above
            // is still logged.
            if (clipLogger.scope !is EmptySearchScope) {
                clipLogger.trackActivity(
                    UserActivity(
                        type = UserActivity.EventType.DISMISSED_CLIP,
                        clipId = prevClip.id,
                        clipTitle = prevClip.title,
                        clipIndex = getClipPosition(prevClip),
                        clipActionType = prevClip.primaryAction?.type?.label,
                        clipHasAction = prevClip.hasAnyAction,
                        clipActionUrl = prevClip.primaryAction?.url?.let {
                            // Called only when the clip's primary action has a URL; otherwise
                            // clipActionUrl is null.
                            ClipActivityLogger.resolveSwipeUpUrl(
                                it,
                                prevClip
                            )
                        },
                        clipActionText = prevClip.primaryAction?.text,
                        clipsViewed = navigationCount,
                        contentLength = prevClip.duration?.toLong(),
                        searchTerm = searchState?.searchQuery,
                        searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
                        searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                        dismissedReason = reason,
                        durationViewed = (System.currentTimeMillis() - startTime).toFloat(),
                        collection = sourceScreen,
                        categories = prevClip.categories.map { it.name },
                    )
                )
            }
        }
    }

    /**
     * On the first call for an id, this stores a new PositionState built with 0 and 0L. Later
     * calls for that id return the same stored record until onPagerCleared.
     */
    fun getClipRecord(clipId: String): PositionState {
        return clipRecords.getOrPut(clipId) { PositionState(this, 0, 0L) }
    }

    /**
     * The clip pager is gone: its per-clip records and ad views are dropped.
     */
    fun onPagerCleared() {
        // After this, the next getClipRecord call for any id creates a fresh record.
        clipRecords.clear()
        viewsById.clear()
    }

    /**
     * Sets the reason that trackNavigation reports when it logs the next opened clip.
     */
    fun updateOpenedReason(openedReason: OpenedReason) {
        this.openedReason = openedReason
    }

    /**
     * Logs the end of a clip's view. The empty placeholder clip is ignored. A clip uses the
     * caller's position as given, and an ad gets both a finished and a skipped event.
     */
    fun trackClipView(clip: Clip, position: Int) {
        if (clip == Clip.EMPTY_CLIP) return
        val record = getClipRecord(clip.id)
        if (!clip.isAd) {
            (clipAnalytics as ClipActivityLogger).logFinishedClip(
                clip = clip,
                position = position,
                secondsWatched = record.index,
                completionRatio = (System.currentTimeMillis() - record.position).toFloat(),
                sourceName = sourceScreen,
                searchInput = searchState
            )
        } else {
            // Read once so that both ad events carry the same duration.
            val duration = storytellerPlayer.getDurationSeconds()
            (adAnalytics as AdActivityTracker).trackAdFinished(
                clip.title,
                clip.adId,
                viewsById[clip.adId],
                duration,
                clip.hasAnyAction,
                clip.primaryAction?.type?.name,
                clip.primaryAction?.text,
                clip.primaryAction?.url,
                sourceScreen,
                searchState
            )
            (adAnalytics as AdActivityTracker).trackAdSkipped(
                clip.title,
                clip.adId,
                viewsById[clip.adId],
                duration,
                clip.hasAnyAction,
                clip.primaryAction?.type?.name,
                clip.primaryAction?.text,
                clip.primaryAction?.url,
                sourceScreen,
                searchState
            )
        }
    }

    /**
     * Ids and title come from the clip argument, but the index comes from currentClipFlow's clip,
     * so the two can differ.
     */
    fun trackFollowButtonTapped(
        clipCategory: Category,
        from: ScreenName,
        clip: Clip
    ) {
        val clipPos = getClipPosition(currentClipFlow.value)
        val logParams = sourceScreen
        val screenName = from.screenName
        val externalId = clipCategory.externalId
        val name = clipCategory.name
        val categoryType = clipCategory.type
        (clipAnalytics as ClipActivityLogger).trackActivity(
            activity = UserActivity(
                type = UserActivity.EventType.FOLLOW_BUTTON_TAPPED,
                clipId = clip.id,
                clipTitle = clip.title,
                clipIndex = clipPos,
                collection = logParams,
                categoryId = externalId,
                categoryName = name,
                categoryType = categoryType,
                location = screenName,
            )
        )
    }
}
