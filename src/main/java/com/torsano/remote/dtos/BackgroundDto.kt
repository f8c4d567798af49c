/*
 * Serializable background settings; every field has a default, so absent keys decode to an empty
 * url and type NONE.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
internal data class BackgroundDto(
    val url: String? = "",
    val playcardUrl: String = "",
    val type: BackgroundType = BackgroundType.NONE,
) {

    companion object {

        private val default = BackgroundDto()

        fun getDefault(): BackgroundDto = default
    }
}
