/*
 * Turns clip events into UserActivity records and hands each one to trackActivity from
 * BaseAnalyticsTracker, which gets the four service dependencies passed through the constructor.
 * Every log method copies the same core clip data (id, title, position, action details, duration,
 * category names) and adds the source name as collection. When a SearchInput is given, it also
 * adds the search sort, filter query and term. The methods differ in event type, in which action
 * they describe and in how they report an opened reason.
 */
package com.torsano.analytics3

import com.torsano.ads.AdsKey
import com.torsano.clip2.Clip
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.interaction.InteractionCallback
import com.torsano.network.InteractionDaemon
import com.torsano.preferences.Repository
import com.torsano.search2.FilterQueryBuilder
import com.torsano.search2.SearchInput
import com.torsano.serializers.OpenTarget
import com.torsano.support.QueueMarker

/**
 * Only code in the same module can construct it; scope is kept as a public field, while the other
 * four arguments go straight to the base class.
 */
class ClipActivityLogger internal constructor(
    @JvmField val scope: AdsKey,
    preferenceService: Repository,
    delegate: QueueMarker,
    interactionService: InteractionCallback,
    interactionsDaemonController: InteractionDaemon,
) : BaseAnalyticsTracker(preferenceService, delegate, interactionService, interactionsDaemonController),
    ClipAnalyticsUseCases {

    /**
     * Records one OPENED_CLIP event whose opened reason is always set to the reason's serialized
     * value. A deeplink with any reason other than STORY_CLIP_NAVIGATION is still logged, and
     * nothing in the event marks it as a deeplink.
     */
    override fun logOpenedClip(clip: Clip, position: Int, reason: OpenedReason, sourceName: String?, searchInput: SearchInput?, isDeeplink: Boolean) {
        // Deeplinked story-to-clip navigation is not logged as an opened clip
        if (isDeeplink && reason == OpenedReason.STORY_CLIP_NAVIGATION) return

        // Optional parts fall back to null: with no primaryAction the action type, text and URL
        // are null, and a null duration gives a null contentLength. A null searchInput or
        // filterSettings leaves the search fields null, so FilterQueryBuilder runs only when
        // filter settings exist.
        trackActivity(
            activity = UserActivity(
                type = UserActivity.EventType.OPENED_CLIP,
                clipId = clip.id,
                clipTitle = clip.title,
                clipIndex = position,
                clipHasAction = clip.hasAnyAction,
                clipActionType = clip.primaryAction?.type?.label,
                clipActionText = clip.primaryAction?.text,
                clipActionUrl = resolveSwipeUpUrl(clip.primaryAction?.url, clip),
                openedReason = reason.serializedValue,
                contentLength = clip.duration?.toLong(),
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = searchInput?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                searchTerm = searchInput?.searchQuery,
                collection = sourceName,
                categories = clip.categories.map { it.name },
            )
        )
    }

    /**
     * Records one OPENED_CATEGORY event; unlike logOpenedClip it never returns early.
     */
    override fun logOpenedCategory(clip: Clip, position: Int, sourceName: String?, categoryExternalId: String?, searchInput: SearchInput?, isDeeplink: Boolean) {
        // Takes the first category whose externalId equals the given id, or null when none
        // matches. In that case categoryName is null, while categoryExternalId is still
        // reported as passed.
        val categoryName = clip.categories.find { it.externalId == categoryExternalId }?.name

        // categoryExternalId is reported as categoryId unchanged, even when it is null or matches
        // none of the clip's categories. openedReason is DEEPLINK's serialized value when
        // isDeeplink is true and null otherwise.
        trackActivity(
            activity = UserActivity(
                type = UserActivity.EventType.OPENED_CATEGORY,
                clipId = clip.id,
                clipTitle = clip.title,
                clipIndex = position,
                clipHasAction = clip.hasAnyAction,
                clipActionType = clip.primaryAction?.type?.label,
                clipActionText = clip.primaryAction?.text,
                clipActionUrl = resolveSwipeUpUrl(clip.primaryAction?.url, clip),
                contentLength = clip.duration?.toLong(),
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = searchInput?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                searchTerm = searchInput?.searchQuery,
                categoryId = categoryExternalId,
                categories = clip.categories.map { it.name },
                categoryName = categoryName,
                collection = sourceName,
                openedReason = if (isDeeplink) OpenedReason.DEEPLINK.serializedValue else null,
            )
        )
    }

    /**
     * Records one FINISHED_CLIP event with no opened reason. secondsWatched is stored as
     * loopsViewed and completionRatio as durationViewed, both as passed, with no range check.
     */
    override fun logFinishedClip(clip: Clip, position: Int, secondsWatched: Int, completionRatio: Float, sourceName: String?, searchInput: SearchInput?) {
        trackActivity(
            activity = UserActivity(
                type = UserActivity.EventType.FINISHED_CLIP,
                clipId = clip.id,
                clipTitle = clip.title,
                clipIndex = position,
                loopsViewed = secondsWatched,
                durationViewed = completionRatio,
                clipHasAction = clip.hasAnyAction,
                clipActionType = clip.primaryAction?.type?.label,
                clipActionText = clip.primaryAction?.text,
                clipActionUrl = resolveSwipeUpUrl(clip.primaryAction?.url, clip),
                contentLength = clip.duration?.toLong(),
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = searchInput?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                searchTerm = searchInput?.searchQuery,
                collection = sourceName,
                categories = clip.categories.map { it.name },
            )
        )
    }

    /**
     * Records one ACTION_BUTTON_TAPPED event for the tapped button: isPrimary picks primaryAction,
     * otherwise secondaryAction is used. Type, text and URL all come from the chosen action, and
     * the clip title and action text are also written a second time, as itemTitle and actionText.
     */
    override fun logActionButtonTapped(clip: Clip, position: Int, isPrimary: Boolean, sourceName: String?, searchInput: SearchInput?) {
        val action = if (isPrimary) clip.primaryAction else clip.secondaryAction
        // Unlike resolveSwipeUpUrl, this checks the chosen action, so a tapped secondary link
        // keeps its URL even when the primary action is SHARE. A null action passes the check,
        // since null is not SHARE, but its URL is null anyway.
        val url = action?.url.takeIf { action?.type != OpenTarget.SHARE }
        trackActivity(
            activity = UserActivity(
                type = UserActivity.EventType.ACTION_BUTTON_TAPPED,
                clipId = clip.id,
                clipTitle = clip.title,
                clipIndex = position,
                clipHasAction = clip.hasAnyAction,
                clipActionType = action?.type?.label,
                clipActionText = action?.text,
                clipActionUrl = url,
                contentLength = clip.duration?.toLong(),
                itemTitle = clip.title,
                actionText = action?.text,
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = searchInput?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                searchTerm = searchInput?.searchQuery,
                collection = sourceName,
                categories = clip.categories.map { it.name },
            )
        )
    }

    companion object {
        // Share actions report no URL
        @JvmStatic
        fun resolveSwipeUpUrl(url: String?, clip: Clip): String? =
            if (clip.primaryAction?.type == OpenTarget.SHARE) null else url
    }

}
