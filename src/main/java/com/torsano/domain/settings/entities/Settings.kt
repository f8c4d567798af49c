/*
 * Serializable settings that bundle share method, ad source, sharing instructions and ad
 * configuration; search and clip captions stay off unless set.
 */
package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

@Serializable
data class Settings(
    val shareMethod: ShareMethod,
    val adSource: AdSource,
    val sharingInstructions: SharingInstructions,
    val adConfig: AdConfiguration,
    val enableSearch: Boolean = false,
    val enableCaptionsInClips: Boolean = false,
) {
    companion object {
        @JvmField
        val defaultSettings = Settings(
            shareMethod = ShareMethod.LINK,
            adSource = AdSource.NoAds,
            sharingInstructions = SharingInstructions(
                "",
                "",
                PollSharingInstructions(),
                "",
                ClipSharingInstructions(),
            ),
            adConfig = AdConfiguration(),
        )
    }
}
