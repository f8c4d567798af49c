/*
 * Models one serializable home-screen section with its id, title, more-button title, categories,
 * display limit, optional collection id and four classification values. The video type, layout,
 * tile type and size are encoded and decoded through the custom serializers annotated on each of
 * them.
 */
package com.torsano.domain.entities.home

import com.torsano.data.remote.model.home.ItemSize
import com.torsano.data.remote.model.home.ItemSizeSerializer
import com.torsano.data.remote.model.home.LayoutType
import com.torsano.data.remote.model.home.LayoutTypeSerializer
import com.torsano.data.remote.model.home.TileType
import com.torsano.data.remote.model.home.TileTypeSerializer
import com.torsano.data.remote.model.home.VideoType
import com.torsano.data.remote.model.home.VideoTypeSerializer
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so every argument, including the nullable collectionId, must be
 * passed when constructing.
 */
@Serializable
data class HomeItem(
    val itemId: String,
    @Serializable(with = VideoTypeSerializer::class)
    val type: VideoType,
    @Serializable(with = LayoutTypeSerializer::class)
    val layout: LayoutType,
    @Serializable(with = TileTypeSerializer::class)
    val tileType: TileType,
    val title: String,
    val moreButtonTitle: String,
    val categories: List<String>,
    val displayLimit: Int,
    val collectionId: String?,
    @Serializable(with = ItemSizeSerializer::class)
    val size: ItemSize
)
