/*
 * Holds the follow and unfollow state for one clip's followable category. The SDK component, the
 * scope's container and the repositories built from them are lazy, so each is resolved on first
 * use. During construction, init subscribes to the repository's follow state for the category and
 * passes every value to BooleanValueUpdater inside viewModelScope. unfollow acts on the pair held
 * in followErrorState, and both unfollow and dismissUnfollow leave that state cleared.
 */
package com.torsano.pager

import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.ads.AdsKey
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.analytics3.ClipViewTracker
import com.torsano.categorydetails.ScreenName
import com.torsano.clip2.Clip
import com.torsano.clips.EmptyMarker
import com.torsano.clips.EmptyPayload
import com.torsano.clips.EmptyToken
import com.torsano.clips.FollowCategoryUseCase
import com.torsano.clips2.ClipsRepository
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.support.BaseViewModel
import com.torsano.clips.ClipsFlowProvider
import com.torsano.userattributes.SharedPreferencesUserAttributes
import com.torsano.userattributes.UserAttributesStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ClipFollowViewModel(
    private val scope: AdsKey,
    val clip: Clip,
    val tracker: ClipViewTracker,
    private val getClipFollowFeatureCategoryUseCase: EmptyPayload,
    private val getClipFollowableCategoryUseCase: EmptyMarker,
    private val isClipFollowFeatureEnabledUseCase: EmptyToken
) : BaseViewModel() {

    private val lazyFollowState = lazy { MutableStateFlow(false) }
    private val sdkComponent = lazy { GlobalComponentAccess.getGlobalComponent() as SdkComponent }
    /**
     * Forces sdkComponent first; the cast throws if the container found for scope is not a
     * StorytellerComponent.
     */
    private val container = lazy { sdkComponent.value.analyticsHelper.existingContainerOf(scope) as StorytellerComponent }
    val lazyUnfollowHandler = lazy { FollowCategoryUseCase(container.value.clipsRepository.get() as ClipsRepository) }
    private val lazyFollowRepository: Lazy<UserAttributesStorage> =
        lazy { sdkComponent.value.userAttributesServiceProvider.get() as UserAttributesStorage }
    private val categoryFollowRepository: Lazy<ClipsFlowProvider> =
        lazy { ClipsFlowProvider(container.value.clipsRepository.get() as ClipsRepository) }

    /**
     * Evaluated once during construction, before init runs, so it reflects the clip's categories
     * at that moment only.
     */
    val hasFollowableCategory = findFollowableCategory() != null

    /**
     * Kept internal so code in this module can write the value, while followed exposes a read-only
     * view.
     */
    internal val _followed = MutableStateFlow(false)
    val followed = _followed.asStateFlow()

    /**
     * A follow tap on a category already followed puts the pending unfollow here; the confirmation
     * dialog shows while it is set.
     */
    val followErrorState = MutableStateFlow<Pair<Category, ScreenName>?>(null)
    val followError = followErrorState.asStateFlow()

    init {
        // Track the follow state of the followable category
        val category = findFollowableCategory()
        // With no followable category, or one without an external id, no follow state is observed
        // at all; the collection is cancelled when viewModelScope is.
        category?.externalId?.also { externalId ->
            getCategoryFollowRepository().observeFollowState(externalId)
                .onEach(BooleanValueUpdater(this)::invoke)
                .launchIn(viewModelScope)
        }
    }

    /**
     * Removes the id from the stored followed categories, tells the delegate the category is no
     * longer followed, and logs the tap. A null category or id skips all of that but still clears
     * the pending unfollow.
     */
    fun unfollowCategory(category: Category?, source: ScreenName) {
        if (category != null && category.externalId != null) {
            val followedCategories = lazyFollowRepository.value
            val externalId = category.externalId
            if (externalId != null) {
                SharedPreferencesUserAttributes(followedCategories).removeFollowedCategory(externalId)
                Storyteller.storytellerDelegate?.categoryFollowActionTaken(category, false)
            }
            // Track the unfollow tap
            val activityLogger = tracker.clipAnalytics as ClipActivityLogger
            // The index comes from the tracker's current clip, while the id and title come from
            // this view model's clip.
            val clipPosition = tracker.getClipPosition(tracker.currentClipFlow.value)
            val collection = activityLogger.scope.title
            val location = source.screenName
            activityLogger.trackActivity(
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
        // Runs on every path, so the confirmation state set for the dialog never outlives an
        // unfollow attempt.
        followErrorState.value = null
    }

    fun unfollow() {
        // Does nothing when no unfollow is pending.
        followErrorState.value?.let { (category, source) -> unfollowCategory(category, source) }
    }

    fun dismissUnfollow() {
        followErrorState.value = null
    }

    /**
     * The first category shown in clips, if it can be followed.
     */
    fun findFollowableCategory() =
        clip.categories.firstOrNull { it.showInClips }
            ?.takeIf { it.isFollowable }

    /**
     * Unlike findFollowableCategory, this is true even when the shown category cannot be followed.
     */
    fun hasShowInClipsCategory() =
        clip.categories.any { it.showInClips }

    fun getCategoryFollowRepository(): ClipsFlowProvider {
        return categoryFollowRepository.value
    }

    companion object
}
