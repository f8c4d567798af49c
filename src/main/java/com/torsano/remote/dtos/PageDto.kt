/*
 * Holds one page of a story as decoded by kotlinx.serialization, where missing optional keys take
 * the defaults shown, and converts it to the domain Page. toPage takes the story id, the
 * story-level share method and the quiz from the caller, then copies the DTO fields across.
 */
package com.torsano.remote.dtos

import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.settings.entities.ShareMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless id, url, showSwipeUpUi and skippable are present, since they have no
 * defaults. The JSON key "swipeUpType" fills actionType, and timestamp may arrive as an explicit
 * null.
 */
@Serializable
internal data class PageDto(
    val id: String,
    val type: PageType = PageType.EMPTY,
    val url: String,
    val title: String? = null,
    val shareMethod: ShareMethodDto? = null,
    val playcardUrl: String = "",
    val swipeUpUrl: String = "",
    val swipeUpText: String = "",
    val showSwipeUpUi: Boolean,
    val duration: Int = 0,
    val skippable: Boolean,
    val deepLink: String = "",
    val background: BackgroundDto = BackgroundDto.getDefault(),
    @SerialName("swipeUpType")
    val actionType: ActionTypeDto = ActionTypeDto.NONE,
    val playStoreBundleId: String = "",
    val engagementUnit: EngagementUnit? = null,
    val questionId: String? = null,
    val timestamp: String? = "",
) {
    val pageId: String get() = id
    val pageType: PageType get() = type

    /**
     * The page's share method takes precedence over the shareMethod argument, which is used only
     * when the DTO has none.
     */
    fun toPage(storyId: String, shareMethod: ShareMethod, quiz: Quiz): Page {
        // only override with a page-specific one if present in page dto
        val pageShareMethod = this.shareMethod?.let {
            // unknown names fall back to LINK
            ShareMethod.values().firstOrNull { sharemethod -> sharemethod.name == it.name } ?: ShareMethod.LINK
        } ?: shareMethod

        // Every mapped page starts as UNREAD, and a null timestamp becomes an empty string.
        return Page(
            id = id,
            storyId = storyId,
            type = type,
            title = title,
            uri = url,
            playCardUri = playcardUrl,
            swipeUpUrl = swipeUpUrl,
            swipeUpText = swipeUpText,
            actionType = actionType,
            playStoreId = playStoreBundleId,
            showSwipeUpUi = showSwipeUpUi,
            duration = duration,
            readStatus = ReadStatus.UNREAD,
            isSkippable = skippable,
            deepLink = deepLink,
            shareMethod = pageShareMethod,
            engagementData = EngagementData(quiz = quiz),
            timestamp = timestamp ?: "",
        )
    }
}
