/*
 * Three ad sources, each decoded from a JSON string, such as "none" to NoAds.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AdSourceDto {
    @SerialName("none")
    NoAds,

    @SerialName("integratingApp")
    IntegratingApp,

    @SerialName("storyteller")
    Storyteller;
}
