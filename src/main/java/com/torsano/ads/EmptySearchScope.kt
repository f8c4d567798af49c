/*
 * Parcelable singleton ads key with no search data; it writes one int marker, which its creator
 * consumes.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable

internal object EmptySearchScope : AdsKey(), Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    @JvmField
    val CREATOR: Parcelable.Creator<EmptySearchScope> = EmptySearchScopeCreator()
}
