/*
 * Describes a clip action as an OpenTarget plus an optional url, text and Play Store bundle id. It
 * can be written to a Parcel and serialized with kotlinx.serialization.
 */
package com.torsano.domain.clips.entities

import android.os.Parcelable
import com.torsano.serializers.OpenTarget
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ClipAction(
    val type: OpenTarget,
    val url: String? = null,
    val text: String? = null,
    val playStoreBundleId: String? = null
) : Parcelable {

    /**
     * Lists every field.
     */
    override fun toString(): String = buildString {
        // Null fields print as the word null, because StringBuilder.append of a null String writes
        // that text.
        append("ClipAction(type=")
        append(type)
        append(", url=")
        append(url)
        append(", text=")
        append(text)
        append(", playStoreBundleId=")
        append(playStoreBundleId)
        append(')')
    }

    val testOnlyText: String?
        get() = text
}
