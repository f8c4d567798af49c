/*
 * Recreates EmptySearchScope by reading and discarding the single int marker, then returning the
 * same singleton.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable

internal class EmptySearchScopeCreator : Parcelable.Creator<EmptySearchScope> {
    override fun createFromParcel(parcel: Parcel): EmptySearchScope {
        parcel.readInt()
        return EmptySearchScope
    }
    override fun newArray(size: Int): Array<EmptySearchScope?> = arrayOfNulls(size)
}
