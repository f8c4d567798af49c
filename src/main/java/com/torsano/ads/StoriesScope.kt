/*
 * Ads key for an optional category list. Data-class equality compares the lists, and parcelling
 * writes them as a string list.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable

internal data class StoriesScope(
    val categories: List<String>?,
) : AdsKey(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(categories)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesScope> = StoriesScopeCreator()
    }
}
