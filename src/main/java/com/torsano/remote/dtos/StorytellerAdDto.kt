/*
 * Holds a serializable ad record and turns its raw tracking-pixel map into a flat list of
 * TrackingPixel values, decoding each map key as an event.
 */
package com.torsano.remote.dtos

import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.api.TrackingPixelSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class StorytellerAdDto(
    val id: String,
    val advertiserName: String,
    val action: Action?,
    val adType: PageType,
    val url: String,
    val duration: Int,
    val trackingPixels: Map<String, List<String>>?,
) {

    @Serializable
    data class Action(
        val type: String,
        val url: String,
        val text: String,
        val storeType: String,
        val appStoreId: String?,
        val playStoreBundleId: String?,
    )
    /**
     * A null map yields an empty list; a key with two urls yields two pixels that share the same
     * decoded event.
     */
    fun toTrackingPixels(): List<TrackingPixel> {
        return trackingPixels?.flatMap { (eventString, urls) ->
            urls.map { url -> TrackingPixel(TrackingPixelSerializer.deserialize(eventString), url) }
        } ?: emptyList()
    }
}
