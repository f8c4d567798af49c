/*
 * Carries a nullable category id and clip id through a Parcel, with CREATOR rebuilding the pair on
 * the reading side.
 */
package com.torsano.pager

import android.os.Parcel
import android.os.Parcelable

data class BackEntry(
    val categoryId: String?,
    val clipId: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BackEntry> {
        override fun createFromParcel(parcel: Parcel): BackEntry = BackEntry(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<BackEntry?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Write order must match the read order in createFromParcel, categoryId then clipId; a
        // null id comes back as null.
        writeString(categoryId)
        writeString(clipId)
    }
}
