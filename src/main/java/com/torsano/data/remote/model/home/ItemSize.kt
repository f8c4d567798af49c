package com.torsano.data.remote.model.home

import kotlinx.serialization.Serializable

/**
 * Height class of a home item; the wire names are the lower-case constant names.
 */
@Serializable(ItemSizeSerializer::class)
enum class ItemSize(val serializedName: String) {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    REGULAR("regular");

    companion object {
        fun deserialize(serialisedName: String): ItemSize =
            ItemSize.values().first { it.serializedName.equals(serialisedName, true) }
    }
}
