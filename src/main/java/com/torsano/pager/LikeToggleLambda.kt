/*
 * Toggles the like state of the clip shown on a ChoiceScreen and records a matching analytics
 * event. On invoke it reads the current isLiked value and inverts it. For the detail clip's id it
 * then calls retryStory or clearStory on the repository's in-memory data source. It then builds a
 * UserActivity from the tracker's current clip, that clip's position, the logger's scope title and
 * any search state. The event is handed to the activity logger.
 */
package com.torsano.pager

import com.torsano.analytics3.ClipActivityLogger
import com.torsano.clip2.Clip
import com.torsano.clips2.ClipsRepository
import com.torsano.domain.entities.UserActivity
import com.torsano.search2.FilterQueryBuilder

@JvmInline
@Suppress("ConvertLambdaToReference", "ConvertArgumentToSet")
internal value class LikeToggleLambda(private val owner: ChoiceScreen) : () -> Unit {
    override fun invoke() {
        val details = owner.clipDetailViewModel

        // Builds the analytics event for the current clip and hands it to the activity logger
        fun trackClipInteraction(type: UserActivity.EventType) {
            val tracker = details.tracker
            // Both casts throw ClassCastException if the tracker holds other types. The analytics
            // clip comes from currentClipFlow, while the data source is updated with details.clip.
            val clip = tracker.currentClipFlow.value as Clip
            val logger = tracker.clipAnalytics as ClipActivityLogger
            val position = tracker.getClipPosition(clip)
            val collectionId = logger.scope.title
            val searchContext = tracker.searchState
            val action = clip.primaryAction
            // The search fields stay null when searchState is null. The action fields stay null
            // when the clip has no primaryAction, and the URL is passed through resolveSwipeUpUrl.
            logger.trackActivity(
                UserActivity(
                    type = type,
                    clipId = clip.id,
                    clipTitle = clip.title,
                    clipIndex = position,
                    clipActionType = action?.type?.label,
                    clipHasAction = clip.hasAnyAction,
                    clipActionUrl = action?.url?.let { ClipActivityLogger.resolveSwipeUpUrl(it, clip) },
                    clipActionText = action?.text,
                    contentLength = clip.duration?.toLong(),
                    searchTerm = searchContext?.searchQuery,
                    searchSort = searchContext?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = searchContext?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    categories = clip.categories.map { it.name },
                    collection = collectionId,
                    categoryDetails = clip.categories
                )
            )
        }

        // Next state inverts the current one.
        val nextState = !details.isLiked.value
        // Example: isLiked false gives nextState true, so the clip is retried in memory and a
        // LIKED_CLIP event is logged. With isLiked true, the clip is cleared and UNLIKED_CLIP is
        // logged.
        if (nextState) {
            (details.dataSource.value as ClipsRepository)
                .clipsInMemoryDataSource.retryStory(details.clip.id)
            trackClipInteraction(UserActivity.EventType.LIKED_CLIP)
        } else {
            (details.dataSource.value as ClipsRepository)
                .clipsInMemoryDataSource.clearStory(details.clip.id)
            trackClipInteraction(UserActivity.EventType.UNLIKED_CLIP)
        }
    }
}
