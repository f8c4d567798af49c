/*
 * Builds one list from clips and ads: each clip is kept in order, and right after it comes one ad
 * clip built from the first ad whose relatedId equals that clip's id. Ads that match no clip are
 * dropped. For example, clips [c1, c2] and one ad related to c1 give [c1, ad, c2].
 */
package com.torsano.clips

import com.torsano.ads3.AdData
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.serializers.OpenTarget
import java.util.UUID

object ClipAdMerger {

    fun mergeClipsWithAds(
        clips: List<com.torsano.clip2.Clip>,
        ads: List<AdData>
    ): MutableList<com.torsano.clip2.Clip> {
        val mergedList = mutableListOf<com.torsano.clip2.Clip>()

        clips.forEach { clipEntity ->
            mergedList.add(clipEntity)

            // Only the first matching ad is used, and the whole ad list is scanned for each clip;
            // two clips with the same id would each be followed by the same ad.
            val matchingAd = ads.firstOrNull { ad ->
                ad.relatedId == clipEntity.id
            }

            if (matchingAd != null) {
                // The ad's action name is matched to OpenTarget by name, ignoring case; an unknown
                // name becomes NONE, and the ad clip then gets no primary action.
                val actionType =
                    OpenTarget.values().firstOrNull {
                        it.name.equals(matchingAd.actionType.name, ignoreCase = true)
                    } ?: OpenTarget.NONE
                val clipAction = if (actionType != OpenTarget.NONE) {
                    ClipAction(
                        type = actionType,
                        url = matchingAd.swipeUpUrl,
                        text = matchingAd.swipeUpText,
                        playStoreBundleId = matchingAd.playStoreBundleId
                    )
                } else null

                // A new random id is made on every merge, so the same ad gets a different clip id
                // on each call.
                val adClip = com.torsano.clip2.Clip(
                    id = UUID.randomUUID().toString(),
                    playcardUri = matchingAd.playcardUrl,
                    uri = matchingAd.url,
                    thumbnails = Thumbnails.EMPTY,
                    title = matchingAd.title,
                    isAd = true,
                    adId = matchingAd.adId,
                    adIndex = matchingAd.adIndex,
                    primaryAction = clipAction,
                    duration = matchingAd.duration,
                    trackingPixels = matchingAd.trackingPixels,
                    isLive = false
                )
                mergedList.add(adClip)
            }
        }

        return mergedList
    }
}
