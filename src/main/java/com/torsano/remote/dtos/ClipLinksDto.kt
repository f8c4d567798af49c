/*
 * Serializable holder of one android link; the no-argument constructor gives an empty string.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
internal data class ClipLinksDto(val android: String) {
    constructor() : this("")

    override fun toString() = "ClipLinksDto(android=$android)"
}
