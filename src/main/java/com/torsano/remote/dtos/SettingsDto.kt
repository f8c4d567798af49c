package com.torsano.remote.dtos

import com.torsano.domain.settings.entities.AdConfiguration
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.ClipAdsConfiguration
import com.torsano.domain.settings.entities.ClipSharingInstructions
import com.torsano.domain.settings.entities.PollSharingInstructions
import com.torsano.domain.settings.entities.Settings
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.domain.settings.entities.SharingInstructions
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data transfer object representing the settings configuration.
 *
 * @property shareMethod The method used for sharing content
 * @property adSource The source of ads in the application
 * @property sharingInstructions Instructions for sharing various types of content
 * @property adConfiguration Configuration for story and clip ads
 * @property features Feature toggles including search functionality and captions
 */
@Serializable
internal data class SettingsDto(
    val shareMethod: ShareMethodDto = ShareMethodDto.LINK,
    @SerialName("adsFrom") val adSource: AdSourceDto = AdSourceDto.NoAds,
    val sharingInstructions: SharingInstructionsDto = SharingInstructionsDto(),
    @SerialName("ads") val adConfiguration: AdConfigurationDto = AdConfigurationDto(),
    val features: FeaturesDto? = FeaturesDto(),
) {
    /**
     * Converts this DTO to a Settings object.
     *
     * @return A Settings object containing the converted settings
     */
    fun toSettings(): Settings {
        val adSource =
            when (adSource) {
                // No else branch here, so adding a source to AdSourceDto stops this from compiling
                // until it is mapped.
                AdSourceDto.NoAds -> AdSource.NoAds
                AdSourceDto.IntegratingApp -> AdSource.IntegratingApp
                AdSourceDto.Storyteller -> AdSource.Storyteller
            }

        // Matched by enum constant name, not by the serialized name, so both enums must keep the
        // same constant names; anything without a match falls back to LINK.
        val shareMethod =
            ShareMethod.values().find { it.name == shareMethod.name } ?: ShareMethod.LINK

        val sharingInstructions =
            SharingInstructions(
                default = sharingInstructions.defaultText,
                email = sharingInstructions.email,
                poll =
                    PollSharingInstructions(
                        unanswered = sharingInstructions.poll.unanswered,
                        answered = sharingInstructions.poll.answered,
                    ),
                quiz = sharingInstructions.quiz,
                clips =
                    ClipSharingInstructions(
                        default = sharingInstructions.clips.default,
                        email = sharingInstructions.clips.email,
                    ),
            )

        // If no ads are required, ensure the response is converted to disable ads
        val adConfig =
            if (adSource == AdSource.NoAds) {
                AdConfiguration()
            } else {
                // A section missing from the payload stays null, which disables only that kind of
                // ad.
                AdConfiguration(
                    storiesConfig =
                        adConfiguration.stories?.let { story ->
                            // Strategies in declaration order: between stories, between stories and pages, no story ads
                            when (story.strategy.ordinal) {
                                // Mapped by ordinal, so reordering the strategy constants silently
                                // changes which ad configuration is chosen.
                                0 -> StoryAdsConfiguration.BetweenStories
                                1 -> {
                                    StoryAdsConfiguration.BetweenStoriesAndPages(
                                        story.frequency,
                                        story.buffer,
                                    )
                                }

                                // This strategy leaves storiesConfig null, so story ads stay off
                                // even when an ad source is set.
                                2 -> null
                                else -> throw NoWhenBranchMatchedException()
                            }
                        },
                    clipsConfig =
                        adConfiguration.clips?.let { clipsConfig ->
                            // NoAds, not null: with no clips configuration an ad follows every clip.
                            when (clipsConfig.strategy) {
                                ClipAdsStrategyDto.BETWEEN_CLIPS -> ClipAdsConfiguration.BetweenClips(clipsConfig.frequency)
                                ClipAdsStrategyDto.NONE -> ClipAdsConfiguration.NoAds
                            }
                        },
                )
            }

        // An explicit null features object turns both flags off; an absent one uses the
        // FeaturesDto defaults.
        val enableSearch = features?.enableSearch ?: false
        val enableCaptionsInClips = features?.enableCaptionsInClips ?: false

        return Settings(
            shareMethod = shareMethod,
            adSource = adSource,
            sharingInstructions = sharingInstructions,
            adConfig = adConfig,
            enableSearch = enableSearch,
            enableCaptionsInClips = enableCaptionsInClips,
        )
    }

    companion object {
        /**
         * Same values as the constructor defaults, so it matches SettingsDto().
         */
        val DEFAULT =
            SettingsDto(
                shareMethod = ShareMethodDto.LINK,
                adSource = AdSourceDto.NoAds,
                sharingInstructions = SharingInstructionsDto(),
                adConfiguration = AdConfigurationDto(),
                features = FeaturesDto(),
            )
    }
}
