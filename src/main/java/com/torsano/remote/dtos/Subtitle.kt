/*
 * Serializable subtitle holder whose vtt text is null when the field is missing from the input.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class Subtitle(val vtt: String? = null)
