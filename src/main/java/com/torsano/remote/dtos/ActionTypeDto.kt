/*
 * Action types mapped to and from JSON by their serial names. Each serial name is identical to the
 * entry's apiValue string.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ActionTypeDto(val apiValue: String) {
    @SerialName("web") WEB("web"),
    @SerialName("externalApp") EXTERNAL_APP("externalApp"),
    @SerialName("inApp") IN_APP("inApp"),
    @SerialName("store") STORE("store"),
    @SerialName("share") SHARE("share"),
    @SerialName("none") NONE("none");
}
