/*
 * Wire form of a clip action, converted to a domain ClipAction by matching the ActionTypeDto name
 * to an OpenTarget.
 */
package com.torsano.remote.dtos

import com.torsano.domain.clips.entities.ClipAction
import com.torsano.serializers.OpenTarget
import kotlinx.serialization.Serializable

@Serializable
internal data class ClipActionDto(
    val url: String?,
    val text: String?,
    val playStoreBundleId: String?,
    val type: ActionTypeDto
) {

    fun toClipAction(): ClipAction? {
        // Case-insensitive lookup by name; unknown types fall back to NONE
        val targetType = OpenTarget.values().firstOrNull { it.name.equals(type.name, ignoreCase = true) }
            ?: OpenTarget.NONE

        return when (targetType) {
            // NONE, including type names with no matching OpenTarget, means no action, so callers
            // receive null.
            OpenTarget.NONE -> null
            OpenTarget.WEB -> {
                // A WEB action is dropped when its url is null, empty or only whitespace.
                if (url.isNullOrBlank()) {
                    return null
                }
                return ClipAction(targetType, url, text, playStoreBundleId)
            }
            else -> ClipAction(targetType, url, text, playStoreBundleId)
        }
    }
}
