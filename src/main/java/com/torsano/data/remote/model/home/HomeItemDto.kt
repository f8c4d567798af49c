package com.torsano.data.remote.model.home

import kotlinx.serialization.Serializable

/**
 * One item of the home response, as the server sends it; toModel fills the optional fields.
 */
@Serializable
internal data class HomeItemDto(
    val id: String,
    val videoType: VideoType,
    val layout: LayoutType,
    val tileType: TileType,
    val title: String? = null,
    val moreButtonTitle: String? = null,
    val categories: List<String>? = null,
    val collection: String? = null,
    val displayLimit: Int? = null,
    val size: ItemSize,
)
