/*
 * Parcelable creator that rebuilds a BackEntry from two strings read in sequence, so their order
 * must match the write order. It also creates null-filled arrays.
 */
package com.torsano.pager

import android.os.Parcel
import android.os.Parcelable

internal class StringPairCreator : Parcelable.Creator<BackEntry> {
    override fun createFromParcel(parcel: Parcel): BackEntry {
        return BackEntry(parcel.readString(), parcel.readString())
    }
    override fun newArray(size: Int): Array<BackEntry?> = arrayOfNulls(size)
}
