/*
 * Maps layout names from serialized data to enum entries, decoding through LayoutTypeSerializer
 * and matching names without regard to case.
 */
package com.torsano.data.remote.model.home

import kotlinx.serialization.Serializable

@Serializable(LayoutTypeSerializer::class)
enum class LayoutType(val serializedName: String) {
    ROW("row"),
    GRID("grid"),
    SINGLETON("singleton");

    companion object {
        /**
         * For example, "GRID" or "Grid" gives GRID; a name that matches no entry makes first throw
         * NoSuchElementException.
         */
        fun deserialize(serialisedName: String): LayoutType {
            return LayoutType.values().first { it.serializedName.equals(serialisedName, true) }
        }
    }
}
