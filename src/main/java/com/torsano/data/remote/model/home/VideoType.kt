/*
 * Maps video category names to enum entries; the serialized names are plural, so "stories" gives
 * STORY.
 */
package com.torsano.data.remote.model.home

import kotlinx.serialization.Serializable

@Serializable(VideoTypeSerializer::class)
enum class VideoType(val serializedName: String) {
    STORY("stories"),
    CLIP("clips");

    companion object {
        /**
         * Matching ignores case; an unknown name makes first throw NoSuchElementException.
         */
        fun deserialize(serialisedName: String): VideoType =
            VideoType.values().first { it.serializedName.equals(serialisedName, true) }
    }
}
