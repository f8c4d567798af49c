/*
 * Serializable choice between sharing by link and by media; defaultSettings uses LINK.
 */
package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

@Serializable
enum class ShareMethod {
    LINK,
    MEDIA,
}
