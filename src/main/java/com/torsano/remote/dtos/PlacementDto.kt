/*
 * Holds a category's placement as the API sends it. It is written into a Parcel as code, then
 * title, and its creator must read the two fields back in that order.
 */
package com.torsano.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import com.torsano.serialization.PlacementDtoCreator
import kotlinx.serialization.Serializable

@Serializable
data class PlacementDto(val code: String?, val title: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlacementDto> = PlacementDtoCreator()
    }
}
