/*
 * One external id of a category, tagged with its source. It is parcelled as source, then id,
 * either of which may be null, and its CREATOR must read them in that order.
 */
package com.torsano.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import com.torsano.serialization.StoryCategoryExternalIdCreator
import kotlinx.serialization.Serializable

@Serializable
data class StoryCategoryExternalId(val source: String?, val id: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(source)
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryCategoryExternalId> = StoryCategoryExternalIdCreator()
    }
}
