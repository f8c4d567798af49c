/*
 * Records a share-success analytics event for a clip. The constructor captures the clip, its
 * index, collection, title, playback mode, share method and any active search. logShareSuccess
 * turns them into one UserActivity and passes it to trackActivity, which requires analytics to be
 * a ClipActivityLogger.
 */
package com.torsano.deeplink

import com.torsano.analytics3.ClipActivityLogger
import com.torsano.analytics3.ClipAnalyticsUseCases
import com.torsano.clip2.Clip
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.search2.FilterQueryBuilder
import com.torsano.search2.SearchInput

/**
 * Every nullable field may be null on its own, and logShareSuccess turns each null into a null
 * event field rather than failing.
 */
class ShareSuccessLogAction(
    private val analytics: ClipAnalyticsUseCases,
    private val clip: Clip?,
    private val clipId: String,
    private val clipIndex: Int?,
    private val collectionId: String?,
    private val title: String?,
    private val playbackMode: PlaybackMode?,
    private val source: String?,
    private val searchInput: SearchInput?
) {
    /**
     * With a null clip, every clip-derived field is null, but clipId, clipIndex, collectionId and
     * title still come from the constructor. The action URL is resolved only when the clip has a
     * primary action with a URL, and the search fields stay null without a searchInput.
     */
    fun logShareSuccess() {
        (analytics as ClipActivityLogger).trackActivity(
            UserActivity(
                type = UserActivity.EventType.SHARE_SUCCESS,
                clipId = clipId,
                collection = collectionId,
                clipIndex = clipIndex,
                clipHasAction = clip?.let { it.hasAnyAction },
                clipActionUrl = clip?.primaryAction?.url?.let { ClipActivityLogger.resolveSwipeUpUrl(it, clip) },
                clipActionText = clip?.primaryAction?.text,
                contentLength = clip?.duration?.toLong(),
                searchTerm = searchInput?.searchQuery,
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = searchInput?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                storyPlaybackMode = playbackMode?.mode,
                clipTitle = title,
                categories = clip?.categories?.map { it.name },
                shareMethod = source
            )
        )
    }
}
