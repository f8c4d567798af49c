/*
 * Holds one user-interaction event as a serializable record whose kind is the nested EventType,
 * written under the key "activityItemType". Every payload field is nullable with a null default,
 * so a caller sets only the fields that matter for that event and leaves the rest null. The id,
 * adView and player fields are marked @Transient, so they live only in memory and never reach the
 * encoded form. EventType keeps each wire string in two places: @SerialName drives kotlinx
 * encoding and decoding, and serializedValue drives the string lookup in its companion.
 */
package com.torsano.domain.entities

import android.view.View
import com.torsano.analytics.Interceptor2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.random.Random

@Serializable
data class UserActivity(
    @Transient
    internal val id: Long = Random.nextLong(),
    @SerialName("activityItemType")
    internal val type: EventType,
    internal val externalId: String? = null,
    @Transient
    val adView: View? = null,
    val storyId: String? = null,
    val storyIndex: Int? = null,
    val storyTitle: String? = null,
    val storyDisplayTitle: String? = null,
    val storyReadStatus: String? = null,
    val storyPageCount: Int? = null,
    val clipId: String? = null,
    val clipTitle: String? = null,
    val clipIndex: Int? = null,
    val clipActionType: String? = null,
    val clipHasAction: Boolean? = null,
    val clipActionUrl: String? = null,
    val clipActionText: String? = null,
    val clipsViewed: Int? = null,
    val loopsViewed: Int? = null,
    val pageId: String? = null,
    val pageType: String? = null,
    val pageIndex: Int? = null,
    val pageTitle: String? = null,
    val pageActionType: String? = null,
    val pageHasAction: Boolean? = null,
    val pageActionText: String? = null,
    val pageActionUrl: String? = null,
    val pagesViewedCount: Int? = null,
    val contentLength: Long? = null,
    val itemTitle: String? = null,
    val actionText: String? = null,
    val searchFrom: String? = null,
    val searchTerm: String? = null,
    val searchSort: String? = null,
    val searchFilter: String? = null,
    val initialInput: String? = null,
    val isSuggestion: Boolean? = null,
    val storyPlaybackMode: String? = null,
    val openedReason: String? = null,
    val dismissedReason: String? = null,
    val isInitialBuffering: Boolean? = null,
    val timeSinceBufferingBegan: Long? = null,
    val durationViewed: Float? = null,
    val adId: String? = null,
    val advertiserName: String? = null,
    val adType: String? = null,
    val adPlacement: String? = null,
    val pollAnswerId: String? = null,
    val triviaQuizAnswerId: String? = null,
    val triviaQuizId: String? = null,
    val triviaQuizQuestionId: String? = null,
    val triviaQuizTitle: String? = null,
    val triviaQuizScore: Int? = null,
    val shareMethod: String? = null,
    val categories: List<String>? = null,
    val collection: String? = null,
    val currentCategory: Category? = null,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val categoryType: String? = null,
    val location: String? = null,
    val categoryDetails: List<Category>? = null,
    internal val excludeFromAnalytics: Boolean = false,
    @Transient
    val player: Any? = null
) : Interceptor2 {

    // Each constant's @SerialName and constructor string must stay identical; otherwise encoding
    // and the invoke lookup would disagree about the same event. Decoding a string that matches no
    // @SerialName fails inside kotlinx with an exception. Only invoke falls back to UNKNOWN.
    @Serializable
    enum class EventType(val serializedValue: String) {
        /**
         * invoke returns this constant whenever no serializedValue matches the input.
         */
        @SerialName("")
        UNKNOWN(""),
        @SerialName("unsupported")
        UNSUPPORTED("unsupported"),
        @SerialName("openedStory")
        OPENED_STORY("openedStory"),
        @SerialName("dismissedStory")
        DISMISSED_STORY("dismissedStory"),
        @SerialName("skippedStory")
        SKIPPED_STORY("skippedStory"),
        @SerialName("skippedPage")
        SKIPPED_PAGE("skippedPage"),
        @SerialName("completedPage")
        COMPLETED_PAGE("completedPage"),
        @SerialName("completedStory")
        COMPLETED_STORY("completedStory"),
        @SerialName("openedPage")
        OPENED_PAGE("openedPage"),
        @SerialName("shareSuccess")
        SHARE_SUCCESS("shareSuccess"),
        @SerialName("previousPage")
        PREVIOUS_PAGE("previousPage"),
        @SerialName("previousStory")
        PREVIOUS_STORY("previousStory"),
        /**
         * The wire string differs from the constant name here, so EventType("VIDEO_READY") gives
         * UNKNOWN and EventType("readyToPlay") gives VIDEO_READY.
         */
        @SerialName("readyToPlay")
        VIDEO_READY("readyToPlay"),
        @SerialName("mediaStarted")
        VIDEO_STARTED("mediaStarted"),
        @SerialName("bufferingStarted")
        VIDEO_BUFFERING("bufferingStarted"),
        @SerialName("bufferingEnded")
        VIDEO_BUFFERING_END("bufferingEnded"),
        @SerialName("onCurrentVideoPlayerChanged")
        VIDEO_CURRENT_PLAYER_CHANGED("onCurrentVideoPlayerChanged"),
        @SerialName("openedAd")
        OPENED_AD("openedAd"),
        @SerialName("dismissedAd")
        DISMISSED_AD("dismissedAd"),
        @SerialName("skippedAd")
        SKIPPED_AD("skippedAd"),
        @SerialName("adActionButtonTapped")
        AD_ACTION_BUTTON_TAPPED("adActionButtonTapped"),
        @SerialName("pausedAdPage")
        PAUSED_AD_PAGE("pausedAdPage"),
        @SerialName("resumedAdPage")
        RESUMED_AD_PAGE("resumedAdPage"),
        /**
         * The four viewedAdPage constants are in declaration order, first quartile through
         * complete. Nothing in this enum enforces any order in which they are raised.
         */
        @SerialName("viewedAdPageFirstQuartile")
        AD_PAGE_FIRST_QUARTER("viewedAdPageFirstQuartile"),
        @SerialName("viewedAdPageMidpoint")
        AD_PAGE_MID("viewedAdPageMidpoint"),
        @SerialName("viewedAdPageThirdQuartile")
        AD_PAGE_THIRD("viewedAdPageThirdQuartile"),
        @SerialName("viewedAdPageComplete")
        AD_PAGE_COMPLETE("viewedAdPageComplete"),
        @SerialName("finishedAd")
        FINISHED_AD("finishedAd"),
        @SerialName("votedPoll")
        VOTED_POLL("votedPoll"),
        @SerialName("triviaQuizQuestionAnswered")
        QUIZ_QUESTION_ANSWER("triviaQuizQuestionAnswered"),
        @SerialName("triviaQuizCompleted")
        QUIZ_COMPLETED("triviaQuizCompleted"),
        @SerialName("openedClip")
        OPENED_CLIP("openedClip"),
        @SerialName("pausedClip")
        PAUSED_CLIP("pausedClip"),
        @SerialName("resumedClip")
        RESUMED_CLIP("resumedClip"),
        @SerialName("completedLoop")
        COMPLETED_LOOP("completedLoop"),
        @SerialName("nextClip")
        NEXT_CLIP("nextClip"),
        @SerialName("openedCategory")
        OPENED_CATEGORY("openedCategory"),
        @SerialName("dismissedCategory")
        DISMISSED_CATEGORY("dismissedCategory"),
        @SerialName("previousClip")
        PREVIOUS_CLIP("previousClip"),
        @SerialName("shareButtonTapped")
        SHARE_BUTTON_TAPPED("shareButtonTapped"),
        @SerialName("dismissedClip")
        DISMISSED_CLIP("dismissedClip"),
        @SerialName("finishedClip")
        FINISHED_CLIP("finishedClip"),
        @SerialName("actionButtonTapped")
        ACTION_BUTTON_TAPPED("actionButtonTapped"),
        @SerialName("likedClip")
        LIKED_CLIP("likedClip"),
        @SerialName("unlikedClip")
        UNLIKED_CLIP("unlikedClip"),
        @SerialName("openedSearch")
        OPENED_SEARCH("openedSearch"),
        @SerialName("dismissedSearch")
        DISMISSED_SEARCH("dismissedSearch"),
        @SerialName("performedSearch")
        PERFORMED_SEARCH("performedSearch"),
        @SerialName("openedFilters")
        OPENED_FILTERS("openedFilters"),
        @SerialName("dismissedFilters")
        DISMISSED_FILTERS("dismissedFilters"),
        @SerialName("usedSuggestion")
        USED_SUGGESTION("usedSuggestion"),
        @SerialName("followableCategoryTapped")
        FOLLOWABLE_CATEGORY_TAPPED("followableCategoryTapped"),
        /**
         * The wire value is "followCategory", not the constant's name, so lookups and decoded
         * payloads must use that string.
         */
        @SerialName("followCategory")
        FOLLOW_BUTTON_TAPPED("followCategory"),
        @SerialName("unfollowCategory")
        UNFOLLOW_BUTTON_TAPPED("unfollowCategory"),
        /**
         * This semicolon ends the constant list, and Kotlin requires it because the enum body goes
         * on with a companion object.
         */
        ;

        /**
         * Declaring invoke as an operator lets callers write EventType("openedStory"), which reads
         * like a constructor call but is a lookup returning an existing constant.
         */
        companion object {
            // Looks up the event type by its serialized value, falling back to UNKNOWN
            operator fun invoke(findValue: String): EventType {
                // Each call builds a new values() array and scans it linearly, returning the first
                // constant in declaration order whose serializedValue equals the input exactly.
                // The match is case-sensitive, so "OpenedStory" finds nothing and yields UNKNOWN,
                // while "mediaStarted" yields VIDEO_STARTED.
                return values().find { it.serializedValue == findValue } ?: UNKNOWN
            }
        }
    }
}
