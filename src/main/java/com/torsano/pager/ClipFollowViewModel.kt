package com.torsano.pager

import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.follow.CategoryFollowRepository
import com.torsano.follow.FollowedCategoriesDataSource
import com.torsano.preferences.FollowedCategoriesEditor
import com.torsano.scope.ScopeHandle
import com.torsano.support.BaseViewModel
import com.torsano.tracking.UnfollowTrigger
import com.torsano.clips.ClipsFlowProvider
import com.torsano.usecase.GetFollowCategoryUseCase
import com.torsano.usecase.GetFollowFeatureCategoryUseCase
import com.torsano.usecase.GetFollowFeatureEnabledUseCase
import com.torsano.usecase.UnfollowCategoryUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ClipFollowViewModel(
    private val scope: ScopeHandle,
    private val clip: Clip,
    private val tracker: ClipViewTracker,
    private val getClipFollowFeatureCategoryUseCase: GetFollowFeatureCategoryUseCase,
    private val getClipFollowableCategoryUseCase: GetFollowCategoryUseCase,
    private val isClipFollowFeatureEnabledUseCase: GetFollowFeatureEnabledUseCase
) : BaseViewModel() {

    private val lazyFollowState = lazy { MutableStateFlow(false) }
    private val lazyFollowHandler = lazy { scope.followClipHandler }
    private val lazyUnfollowHandler = lazy { scope.unfollowClipHandler }
    private val lazyFollowRepository: Lazy<UnfollowCategoryUseCase> = lazy { scope.unfollowCategoryUseCase }
    private val categoryFollowRepository: Lazy<ClipsFlowProvider> = lazy { scope.clipsFlowProvider }

    /**
     * Evaluated once at construction, and only the first showInClips category is checked, so a
     * later followable one leaves this false.
     */
    val hasFollowableCategory = findFollowableCategory() != null

    private val _followed = MutableStateFlow(false)
    val followed = _followed.asStateFlow()

    private val _followError = MutableStateFlow<Int?>(null)
    val followError = _followError.asStateFlow()

    /**
     * Must stay below the _followed declaration because the collector writes into it, possibly as
     * soon as it is launched.
     */
    init {
        // Track the follow state of the followable category
        val category = findFollowableCategory()
        // Without a followable category or its external id, nothing is observed and followed stays
        // false.
        category?.externalId?.also { externalId ->
            getCategoryFollowRepository().observeFollowState(externalId)
                .onEach {
                    _followed.value = it
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * When the category or its external id is null, this only clears the follow error.
     */
    fun unfollowCategory(category: Category?, source: UnfollowTrigger) {
        if (category != null && category.externalId != null) {
            val unfollowCategoryUseCase = lazyFollowRepository.value
            // Throws ClassCastException if the use case holds another repository type.
            val repository = unfollowCategoryUseCase.repository as CategoryFollowRepository
            val followedCategories = repository.followedCategoriesDataSource
            val externalId = category.externalId
            if (externalId != null) {
                val dataSource = followedCategories as FollowedCategoriesDataSource
                // Removes the id from the store first, then notifies the delegate with false, if a
                // delegate is set.
                FollowedCategoriesEditor(dataSource.store).removeFollowedCategory(externalId)
                Storyteller.storytellerDelegate?.categoryFollowActionTaken(category, false)
            }
            // Track the unfollow tap
            val activityLogger = tracker.activityService as ClipActivityLogger
            // The index comes from the tracker's current clip, while the id and title come from
            // this view model's clip.
            val clipPosition = tracker.getClipPosition(tracker.currentClip.value)
            val collection = tracker.collection
            val location = source.value
            activityLogger.log(
                UserActivity(
                    type = UserActivity.EventType.UNFOLLOW_BUTTON_TAPPED,
                    clipId = clip.id,
                    clipTitle = clip.title,
                    clipIndex = clipPosition,
                    collection = collection,
                    categoryId = category.externalId,
                    categoryName = category.name,
                    categoryType = category.type,
                    location = location
                )
            )
        }
        // Cleared on every call, even when nothing was unfollowed.
        _followError.value = null
    }

    /**
     * The first category shown in clips, if it can be followed.
     */
    fun findFollowableCategory() =
        clip.categories.firstOrNull { it.showInClips }
            ?.takeIf { it.isFollowable }

    /**
     * True even when that category cannot be followed, unlike findFollowableCategory.
     */
    fun hasShowInClipsCategory() =
        clip.categories.any { it.showInClips }

    fun getCategoryFollowRepository(): ClipsFlowProvider {
        return categoryFollowRepository.value
    }

    companion object
}
