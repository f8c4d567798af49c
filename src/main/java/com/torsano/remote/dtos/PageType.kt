package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of a story page as the API sends it. typeName is the wire value; analyticsValue is what
 * user activity reports.
 */
@Serializable
enum class PageType(val typeName: String, val analyticsValue: String) {
    @SerialName("image") IMAGE("image", "image"),
    @SerialName("video") VIDEO("video", "video"),
    @SerialName("poll") POLL("poll", "poll"),
    @SerialName("quiz") QUIZ("quiz", "triviaQuiz"),
    @SerialName("empty") EMPTY("empty", "empty");

    // The name user activity reports for the page type.
    val value: String get() = analyticsValue
}
