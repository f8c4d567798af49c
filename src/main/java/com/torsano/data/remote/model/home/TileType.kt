/*
 * Maps tile shape names to enum entries, matching without regard to case and decoding through
 * TileTypeSerializer.
 */
package com.torsano.data.remote.model.home

import kotlinx.serialization.Serializable

@Serializable(TileTypeSerializer::class)
enum class TileType(val serializedName: String) {
    RECTANGULAR("rectangular"),
    ROUND("round");

    companion object {
        /**
         * For example, "Round" gives ROUND; an unknown name makes first throw
         * NoSuchElementException.
         */
        fun deserialize(serialisedName: String): TileType =
            TileType.values().first { it.serializedName.equals(serialisedName, true) }
    }
}
