/*
 * Sets up the pager's clip analytics tracker and logs how the pager was opened. It gives the
 * tracker the fragment's data source, the starting position, any search input and the view model's
 * clip flows. A category list tap logs a category open. A category back tap first reports the
 * dismissed clip as a DISMISSED_CATEGORY activity. The opened reason is then overridden for search
 * and deeplink opens before the clip open is logged, and later clip changes are reported as
 * navigation from the fragment's lifecycle scope.
 */
package com.torsano.pager

import androidx.lifecycle.lifecycleScope
import com.torsano.clip2.Clip
import com.torsano.domain.entities.OpenedReason.CATEGORY_BACK_TAP
import com.torsano.domain.entities.OpenedReason.CATEGORY_LIST_TAP
import com.torsano.domain.entities.OpenedReason.DEEPLINK
import com.torsano.domain.entities.OpenedReason.SEARCH_TAP
import com.torsano.domain.entities.UserActivity
import com.torsano.search2.FilterQueryBuilder
import com.torsano.ads.ClipsScope
import com.torsano.ads.SearchScope
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.analytics3.ClipChange
import com.torsano.analytics3.ThrottledFlow
import com.torsano.analytics3.trackNavigation
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * deeplinkClip marks a pager opened from a deeplink: it skips the view tracking on a list tap, is
 * passed to the category log and forces the DEEPLINK reason.
 */
internal class ClipPagerSetupAction(
    private val fragment: StoryPageFragment,
    private val deeplinkClip: Boolean,
) {

    /**
     * Each call launches another collector on the fragment's lifecycle scope, so calling it twice
     * reports every navigation twice.
     */
    operator fun invoke() {

        fragment.viewModel.clipsAnalyticsTracker.run {
            val vm = fragment.viewModel
            val lifecycleScope = fragment.lifecycleScope
            clipSource = fragment.dataSource
            // Taken from the tracker's selectedClip before anything here changes it; the back tap
            // reports the dismissed clip at this index.
            lastIndex =
                getClipPosition(selectedClip)
            // Stays null unless the view model's scope is a SearchScope, so the search fields of
            // every log below are then null.
            searchState = (vm.scope as? SearchScope)?.searchInput
            currentClipFlow = vm.currentClipState

            clipListFlow = vm.clipListState
            // Pairs every clip with the one shown before it and keeps only real changes, each as a
            // ClipChange with both positions
            val clipChange = ThrottledFlow(flow {
                // Seeding with Clip.EMPTY_CLIP makes the first collected clip count as a change,
                // which ThrottledFlow passes on as null: the open is logged below.
                var previousClip = Clip.EMPTY_CLIP
                vm.currentClipState.collect { clip ->
                    emit(previousClip to clip)
                    previousClip = clip
                }
            }
                .filter { (previousClip, clip) -> clip.id != previousClip.id }, this)
            // openedReason is tracker state read as it stands; only the two category reasons log
            // anything before the clip open.
            when (openedReason) {
                in setOf(CATEGORY_LIST_TAP, CATEGORY_BACK_TAP) -> {
                    // This local selectedClip is the pager's current clip and shadows the
                    // tracker's own, which the code below reaches as this.selectedClip.
                    val selectedClip = currentClipFlow.value
                    val currentIndex = getClipPosition(selectedClip)

                    openedReason.let { reason ->
                        when (reason) {
                            CATEGORY_LIST_TAP -> {
                                // A deeplinked pager does not track a view of the tracker's clip
                                // on a list tap.
                                if (!deeplinkClip) {
                                    trackClipView(this.selectedClip, lastIndex)
                                }
                                clipAnalytics.logOpenedCategory(
                                    selectedClip,
                                    currentIndex,
                                    sourceScreen,
                                    storyId,
                                    searchState,
                                    deeplinkClip
                                )
                            }

                            CATEGORY_BACK_TAP -> {
                                // A back tap always tracks the view of the tracker's clip at
                                // lastIndex, whether or not the pager was deeplinked.
                                trackClipView(this.selectedClip, lastIndex)
                                viewsById[selectedClip.adId]
                                val dismissedClip = this.selectedClip
                                val categoryName =
                                    dismissedClip.categories.firstOrNull { it.externalId == pageId }?.name
                                val searchTerm = searchState?.searchQuery
                                val searchSort = searchState?.filterSettings?.sortOrder?.serializedValue
                                // The filter settings are serialized into a query string; without
                                // search input it is null.
                                val searchFilter = searchState?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) }
                                val action = dismissedClip.primaryAction
                                val actionType = action?.type?.label
                                val actionText = action?.text
                                // The action URL is resolved against the dismissed clip; a clip
                                // without a primary action leaves every action field null.
                                val actionUrl =
                                    action?.url?.let { ClipActivityLogger.resolveSwipeUpUrl(it, dismissedClip) }
                                // Null when the clip has no duration.
                                val duration = dismissedClip.duration?.toLong()
                                (clipAnalytics as ClipActivityLogger).trackActivity(
                                    if (!dismissedClip.isAd) {
                                        // Regular clips are reported by clip id, title and
                                        // lastIndex as their position.
                                        UserActivity(
                                            type = UserActivity.EventType.DISMISSED_CATEGORY,
                                            clipId = dismissedClip.id,
                                            clipTitle = dismissedClip.title,
                                            clipIndex = lastIndex,
                                            clipActionType = actionType,
                                            clipHasAction = dismissedClip.hasAnyAction,
                                            clipActionUrl = actionUrl,
                                            clipActionText = actionText,
                                            contentLength = duration,
                                            searchTerm = searchTerm,
                                            searchSort = searchSort,
                                            searchFilter = searchFilter,
                                            collection = sourceScreen,
                                            categoryId = pageId,
                                            categoryName = categoryName,
                                            categories = dismissedClip.categories.map { it.name },
                                        )
                                    } else {
                                        // Ads are reported by their ad id instead of a clip id and position
                                        UserActivity(
                                            type = UserActivity.EventType.DISMISSED_CATEGORY,
                                            clipActionType = actionType,
                                            clipHasAction = dismissedClip.hasAnyAction,
                                            clipActionUrl = actionUrl,
                                            clipActionText = actionText,
                                            contentLength = duration,
                                            searchTerm = searchTerm,
                                            searchSort = searchSort,
                                            searchFilter = searchFilter,
                                            adId = dismissedClip.adId,
                                            advertiserName = dismissedClip.title,
                                            collection = sourceScreen,
                                            categoryId = pageId,
                                            categoryName = categoryName,
                                            categories = dismissedClip.categories.map { it.name },
                                        )
                                    }
                                )
                                // After a back tap the category open is logged only for a
                                // ClipsScope source with a non-null collectionId, always with the
                                // deeplink flag false.
                                if (clipSource is ClipsScope) {
                                    (clipSource as ClipsScope).collectionId?.let {
                                        clipAnalytics.logOpenedCategory(
                                            selectedClip,
                                            currentIndex,
                                            sourceScreen,
                                            storyId, searchState, false
                                        )
                                    }
                                }

                            }

                            else -> Unit
                        }
                    }
                }

                else -> Unit
            }
            // The search check runs before the deeplink check, so a deeplinked pager over a search
            // source ends with DEEPLINK.
            if ((clipSource as? SearchScope)?.searchInput != null) {
                openedReason = SEARCH_TAP
            }
            if (deeplinkClip) {
                openedReason = DEEPLINK
            }

            // The open is logged for the current clip at setup time, at its position in the clip
            // list.
            val clip = currentClipFlow.value
            // The count is raised before the open is logged, so the log sees it already increased.
            ++navigationCount
            clipAnalytics.logOpenedClip(
                clip,
                getClipPosition(clip),
                openedReason,
                sourceScreen, searchState, false
            )
            // The null that ThrottledFlow passes for the first clip is skipped, so the opening
            // clip is logged only as an open and never as navigation.
            clipChange.onEach { change ->
                (change as ClipChange?)?.let { trackNavigation(it) }
            }.launchIn(lifecycleScope)
        }

    }

}
