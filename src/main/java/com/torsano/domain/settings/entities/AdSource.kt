package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

/**
 * Different source types supported for ad integrations, including [NoAds].
 */
@Serializable
enum class AdSource {
    /**
     * Encoded by constant name, so renaming a constant breaks decoding existing data.
     */
    NoAds,
    IntegratingApp,
    Storyteller,
}
