/*
 * Reports how far an ad clip has played in the pager. Each call takes the clip's progress as a
 * position that the thresholds treat as a 0 to 1 fraction. It does nothing unless the owner's
 * clipStateFlow says the clip is fully visible. For an ad, the position is compared with the last
 * one stored on the owner's clipPagerAnalyticsTracker. For each quartile or completion threshold
 * crossed since then, one UserActivity and the clip's tracking pixels go through adAnalytics, and
 * then the new position is stored, so each call depends on the one before it.
 */
package com.torsano.pager

import com.torsano.analytics3.AdActivityTracker
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserActivity.EventType
import com.torsano.logging.LoggerUtils
import com.torsano.player.PlayerController2
import com.torsano.search2.FilterQueryBuilder

/**
 * Used as a plain function value that takes the progress and returns whether it was accepted;
 * every value it reads or writes lives on the owner.
 */
internal class AdProgressTracker(private val owner: ClipViewModel) : (Float) -> Boolean {

    /**
     * Returns false only for a clip that is not fully visible; a position above 1.0 or a non-ad
     * clip still returns true but reports nothing.
     */
    override fun invoke(position: Float): Boolean {
        // The visibility gate runs first, so progress that arrives while the clip is only partly
        // shown neither reports events nor moves the stored position.
        if (!owner.clipStateFlow.value) {
            LoggerUtils.logMessageWithTag(owner.session, "position should be updated only if player is fully visible in pager")
            return false
        }
        // Clip and collection are read once, so every event sent by this call describes the same
        // clip.
        val currentlyActiveClip = owner.clip
        val currentlyActiveCollectionName = owner.clipPagerAnalyticsTracker.sourceScreen

        // Positions above 1.0 are skipped entirely, and the stored position stays as it was.
        if (position <= 1.0F) {
            owner.clipPagerAnalyticsTracker.apply {
                // This local copy hides the tracker property, so all four checks compare against
                // the position from before this call. Example: a stored 0.2 and a position of 0.6
                // send the first-quarter event and then the midpoint event, while 0.75 and 0.99
                // stay pending.
                val displayTime = displayTime
                // For non-ad clips this call leaves the stored position unchanged.
                if (currentlyActiveClip.isAd) {
                    // Each quartile is reported once, when the progress first crosses its threshold.
                    if (displayTime < 0.25F && position >= 0.25F) {
                        // contentLength takes the player's current position, or null when the
                        // player is absent. The three search fields are null unless search state
                        // and its filter settings exist.
                        val pageActivity = UserActivity(
                            type = EventType.AD_PAGE_FIRST_QUARTER,
                            advertiserName = currentlyActiveClip.title,
                            adId = currentlyActiveClip.adId,
                            contentLength = (storytellerPlayer as PlayerController2).player?.currentPosition,
                            clipHasAction = currentlyActiveClip.hasAnyAction,
                            clipActionText = currentlyActiveClip.primaryAction?.text,
                            clipActionUrl = currentlyActiveClip.primaryAction?.url,
                            searchTerm = searchState?.searchQuery,
                            searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
                            searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                            pageType = "video",
                            adType = "clips",
                            adPlacement = "Between Clips",
                            collection = currentlyActiveCollectionName,
                            clipActionType = currentlyActiveClip.primaryAction?.type?.name
                        )
                        (adAnalytics as AdActivityTracker).trackActivity(pageActivity)
                        (adAnalytics as AdActivityTracker).trackTrackingPixel(
                            EventType.AD_PAGE_FIRST_QUARTER,
                            currentlyActiveClip.trackingPixels
                        )
                    }
                    // The four blocks differ only in the event type and threshold, so a change to
                    // the payload has to be made in each of them.
                    if (displayTime < 0.5F && position >= 0.5F) {
                        val pageActivity = UserActivity(
                            type = EventType.AD_PAGE_MID,
                            advertiserName = currentlyActiveClip.title,
                            adId = currentlyActiveClip.adId,
                            contentLength = (storytellerPlayer as PlayerController2).player?.currentPosition,
                            clipHasAction = currentlyActiveClip.hasAnyAction,
                            clipActionText = currentlyActiveClip.primaryAction?.text,
                            clipActionUrl = currentlyActiveClip.primaryAction?.url,
                            searchTerm = searchState?.searchQuery,
                            searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
                            searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                            pageType = "video",
                            adType = "clips",
                            adPlacement = "Between Clips",
                            collection = currentlyActiveCollectionName,
                            clipActionType = currentlyActiveClip.primaryAction?.type?.name
                        )
                        (adAnalytics as AdActivityTracker).trackActivity(pageActivity)
                        (adAnalytics as AdActivityTracker).trackTrackingPixel(
                            EventType.AD_PAGE_MID,
                            currentlyActiveClip.trackingPixels
                        )
                    }
                    // A single jump from below 0.25 to 0.8 sends the first-quarter, midpoint and
                    // this event in that order, because the checks run top to bottom against the
                    // same snapshot.
                    if (displayTime < 0.75F && position >= 0.75F) {
                        val pageActivity = UserActivity(
                            type = EventType.AD_PAGE_THIRD,
                            advertiserName = currentlyActiveClip.title,
                            adId = currentlyActiveClip.adId,
                            contentLength = (storytellerPlayer as PlayerController2).player?.currentPosition,
                            clipHasAction = currentlyActiveClip.hasAnyAction,
                            clipActionText = currentlyActiveClip.primaryAction?.text,
                            clipActionUrl = currentlyActiveClip.primaryAction?.url,
                            searchTerm = searchState?.searchQuery,
                            searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
                            searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                            pageType = "video",
                            adType = "clips",
                            adPlacement = "Between Clips",
                            collection = currentlyActiveCollectionName,
                            clipActionType = currentlyActiveClip.primaryAction?.type?.name
                        )
                        (adAnalytics as AdActivityTracker).trackActivity(pageActivity)
                        (adAnalytics as AdActivityTracker).trackTrackingPixel(
                            EventType.AD_PAGE_THIRD,
                            currentlyActiveClip.trackingPixels
                        )
                    }
                    // The completion threshold is 0.99, so a position of 0.995 already reports
                    // completion.
                    if (displayTime < 0.99F && position >= 0.99F) {
                        val pageActivity = UserActivity(
                            type = EventType.AD_PAGE_COMPLETE,
                            advertiserName = currentlyActiveClip.title,
                            adId = currentlyActiveClip.adId,
                            contentLength = (storytellerPlayer as PlayerController2).player?.currentPosition,
                            clipHasAction = currentlyActiveClip.hasAnyAction,
                            clipActionText = currentlyActiveClip.primaryAction?.text,
                            clipActionUrl = currentlyActiveClip.primaryAction?.url,
                            searchTerm = searchState?.searchQuery,
                            searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
                            searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                            pageType = "video",
                            adType = "clips",
                            adPlacement = "Between Clips",
                            collection = currentlyActiveCollectionName,
                            clipActionType = currentlyActiveClip.primaryAction?.type?.name
                        )
                        (adAnalytics as AdActivityTracker).trackActivity(pageActivity)
                        (adAnalytics as AdActivityTracker).trackTrackingPixel(
                            EventType.AD_PAGE_COMPLETE,
                            currentlyActiveClip.trackingPixels
                        )
                    }
                    // Because the position is stored after the checks, a repeated position reports
                    // nothing the second time. A lower position, such as 0.1, lowers the stored
                    // value, so each threshold is reported again when it is crossed again.
                    this.displayTime = position
                }
            }
        }

        return true
    }
}
