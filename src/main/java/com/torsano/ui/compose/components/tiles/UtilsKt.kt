@file:JvmName("UtilsKt")

package com.torsano.ui.compose.components.tiles

import androidx.compose.ui.graphics.Color

/**
 * Duration of the cross-fade animation.
 */
internal const val CROSS_FADE_DURATION = 300

/**
 * The first and last stops match, so the gradient returns to the shade it started from.
 */
internal val placeholderTitleDarkGradient = listOf(
    Color(0xFF2B2C2D),
    Color(0xFF252627),
    Color(0xFF2B2C2D)
)

internal val placeholderTitleLightGradient = listOf(
    Color(0xffF1F2F3),
    Color(0xffDCDDDF),
    Color(0xffF1F2F3)
)

internal val placeholderImageDarkGradient = listOf(
    Color(0xFF2B2C2D),
    Color(0xFF252627)
)

internal val placeholderImageLightGradient = listOf(
    Color(0xffF1F2F3),
    Color(0xffDCDDDF)
)

/**
 * Generates a formatted accessibility description string.
 *
 * @param isUnread Indicates whether content is new/unread.
 * @param isPinned Indicates whether the item is pinned.
 * @param isLive Indicates whether the content is currently live.
 * @param isStory Indicates whether the content is a story (true) or a clip (false).
 * @param title The descriptive name of the item.
 */
internal fun calculateContentDescription(
    title: String,
    isUnread: Boolean,
    isPinned: Boolean,
    isLive: Boolean,
    isStory: Boolean
): String {
    var descriptionBuffer = ""

    // Unread items get "Unread ", read stories get "Read " and read clips get no prefix.
    descriptionBuffer += if (!isUnread) if (isStory) "Read " else "" else "Unread "
    if (isPinned) descriptionBuffer += "Pinned "
    if (isLive) descriptionBuffer += "Live "

    // For example, title "News" that is unread, pinned and a story gives "Unread Pinned Story
    // News". A read, live clip gives "Live Clip News".
    return descriptionBuffer + if (isStory) "Story $title" else "Clip $title"
}
