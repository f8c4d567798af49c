/*
 * Background kinds, serialized as the lowercase names image, video and none.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class BackgroundType {

    @SerialName("image")
    IMAGE,

    @SerialName("video")
    VIDEO,

    @SerialName("none")
    NONE,
}
