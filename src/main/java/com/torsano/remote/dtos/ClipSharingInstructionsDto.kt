/*
 * Serializable default and email sharing texts; a field absent from the input decodes as an empty
 * string.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
internal data class ClipSharingInstructionsDto(
    val default: String = "",
    val email: String = ""
) {
    override fun toString() = "ClipSharingInstructionsDto(default=$default, email=$email)"
}
