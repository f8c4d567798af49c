package com.torsano.pager

import com.torsano.analytics3.ClipActivityLogger
import com.torsano.clip2.Clip
import com.torsano.clips.ClipStoreHolder
import com.torsano.clips.ClipsSource
import com.torsano.data.ClipLikesRepository
import com.torsano.domain.entities.UserActivity
import com.torsano.search2.FilterQueryBuilder

@JvmInline
@Suppress("ConvertLambdaToReference", "ConvertArgumentToSet")
internal value class LikeToggleLambda(private val owner: StoriesViewModel) : () -> Unit {
    override fun invoke() {
        // Resolved once here and shared by both branches and the tracking helper.
        val details = owner.clipDetailLazy.value

        // Builds the analytics event for the current clip and hands it to the activity logger
        fun trackClipInteraction(type: UserActivity.EventType) {
            val tracker = details.tracker
            val clip = tracker.currentClipFlow.value as Clip
            val logger = tracker.activityLogger as ClipActivityLogger
            // Position comes from the clip currently in the flow, not from details.clip.
            val position = tracker.positionOf(clip)
            val collectionId = tracker.collectionId
            val searchContext = tracker.searchContext
            // A clip with no action leaves action type, URL and text null.
            val action = clip.action
            logger.logActivity(
                UserActivity(
                    type = type,
                    clipId = clip.id,
                    clipTitle = clip.title,
                    clipIndex = position,
                    clipActionType = action?.type?.value,
                    clipHasAction = clip.hasAction,
                    clipActionUrl = action?.url?.let { ClipActivityLogger.resolveActionUrl(it, clip) },
                    clipActionText = action?.text,
                    clipDuration = clip.duration?.toLong(),
                    searchTerm = searchContext?.query,
                    searchSortOrder = searchContext?.filters?.sortOrder?.serializedValue,
                    searchFilter = searchContext?.filters?.let { FilterQueryBuilder.build(it) },
                    categories = clip.categories,
                    collectionId = collectionId,
                    clipTags = clip.tags
                )
            )
        }

        // Next state inverts the current one; the cast throws unless clipState holds a Boolean.
        val nextState = !(details.clipState.value as Boolean)
        if (nextState) {
            ((details.trackerLazy.value as ClipsSource).repository as ClipLikesRepository)
                .localStore.like(details.clip.id)
            // The local store changes before the event is logged.
            trackClipInteraction(UserActivity.EventType.LIKED_CLIP)
        } else {
            ((details.bindingLazy.value as ClipStoreHolder).repository as ClipLikesRepository)
                .localStore.unlike(details.clip.id)
            trackClipInteraction(UserActivity.EventType.UNLIKED_CLIP)
        }
    }
}
