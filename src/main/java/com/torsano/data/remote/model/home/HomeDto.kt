/*
 * Holds the home response's JSON "data" array as a list of item DTOs.
 */
package com.torsano.data.remote.model.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class HomeDto(
    @SerialName("data")
    val list: List<HomeItemDto>,
)
