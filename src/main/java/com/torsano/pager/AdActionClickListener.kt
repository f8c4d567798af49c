/*
 * Handles a tap on a clip's primary action button. It drops repeated taps, marks the clips state
 * as loading, and logs the tap through the tracker's clip analytics or ad analytics depending on
 * whether the current clip is an ad. It then hands the action to the state holder. Its only state
 * is the time of the last tap it handled.
 */
package com.torsano.pager

import android.os.SystemClock
import android.view.View
import com.torsano.analytics3.AdActivityTracker
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.domain.entities.UserActivity
import com.torsano.search2.FilterQueryBuilder

internal class AdActionClickListener(
    private val fragment: ChoiceScreen,
) : View.OnClickListener {
    /**
     * Elapsed-realtime milliseconds of the last tap that got past the one-second check; starting
     * at 0 lets the first tap through once the clock reads 1000 ms or more.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so changes to the wall clock cannot widen or shrink the
        // one-second window.
        val currentTime = SystemClock.elapsedRealtime()
        // Ignore taps that come within a second of the last handled one.
        if (currentTime - lastClickTime < 1000) {
            return
        }

        val clipsStateHolder = fragment.clipsScope
        val currentClip = clipsStateHolder.clip

        // A clip with no primary action does nothing here, yet lastClickTime is still updated
        // below.
        currentClip.primaryAction?.let {
            clipsStateHolder.isLoading.value = true
            val tracker = clipsStateHolder.clipPagerAnalyticsTracker
            // Shadows the outer currentClip; the analytics below use the clip read from the
            // tracker's flow rather than the state holder's clip.
            val currentClip = tracker.currentClipFlow.value

            // Regular clips log a button tap with isPrimary set to true. Ads instead send an
            // AD_ACTION_BUTTON_TAPPED activity.
            if (!currentClip.isAd) {
                (tracker.clipAnalytics as ClipActivityLogger).logActionButtonTapped(
                    clip = currentClip,
                    position = tracker.getClipPosition(currentClip),
                    isPrimary = true,
                    sourceName = tracker.sourceScreen,
                    searchInput = tracker.searchState
                )
            } else {
                (tracker.adAnalytics as AdActivityTracker).trackActivity(
                    UserActivity(
                        type = UserActivity.EventType.AD_ACTION_BUTTON_TAPPED,
                        clipHasAction = currentClip.hasAnyAction,
                        clipActionUrl = currentClip.primaryAction?.url,
                        clipActionText = currentClip.primaryAction?.text,
                        adType = "video",
                        clipActionType = currentClip.primaryAction?.type?.name,
                        advertiserName = currentClip.title,
                        searchTerm = tracker.searchState?.searchQuery,
                        searchSort = tracker.searchState?.filterSettings?.sortOrder?.serializedValue,
                        searchFilter = tracker.searchState?.filterSettings?.let {
                            // The filter settings are passed to FilterQueryBuilder only when
                            // present; otherwise searchFilter is null.
                            FilterQueryBuilder.buildQuery(
                                it
                            )
                        },
                        adId = currentClip.adId ?: "",
                        itemTitle = currentClip.title,
                        adPlacement = "Between Clips",
                        actionText = currentClip.primaryAction?.text,
                        collection = tracker.sourceScreen
                    )
                )
            }

            // The action is read again from the state holder rather than taken from the outer it,
            // and it is handled only after the tap has been logged.
            clipsStateHolder.clip.primaryAction?.let{ action ->
                clipsStateHolder.handleAction(action)
            }
        }

        // Every tap that gets past the check resets the window, including taps on clips without a
        // primary action.
        lastClickTime = currentTime
    }
}
