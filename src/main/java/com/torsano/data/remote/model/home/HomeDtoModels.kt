/*
 * Maps a decoded home item DTO to the domain HomeItem, filling defaults for absent fields.
 */
package com.torsano.data.remote.model.home

import com.torsano.domain.entities.home.HomeItem

/**
 * Absent displayLimit becomes Integer.MAX_VALUE, absent moreButtonTitle becomes "More", and absent
 * title and collection become empty strings.
 */
internal val HomeItemDto.toModel
    get() = HomeItem(
        itemId = this.id,
        type = this.videoType,
        layout = this.layout,
        tileType = this.tileType,
        title = this.title ?: "",
        moreButtonTitle = this.moreButtonTitle ?: "More",
        categories = this.categories ?: emptyList(),
        collectionId = this.collection ?: "",
        displayLimit = this.displayLimit ?: Integer.MAX_VALUE,
        size = this.size,
    )
