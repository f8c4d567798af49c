package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum defining different methods for sharing content within the application.
 *
 * @property LINK Share content as a link
 * @property MEDIA Share content as media
 */
@Serializable
enum class ShareMethodDto {
    /**
     * The wire value differs from the constant name; renaming a constant keeps the JSON but breaks
     * the name match in toSettings.
     */
    @SerialName("shareLink")
    LINK,

    @SerialName("shareMedia")
    MEDIA,
}
