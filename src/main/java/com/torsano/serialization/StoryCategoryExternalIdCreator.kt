/*
 * Rebuilds a StoryCategoryExternalId from a parcel by reading two strings in order.
 */
package com.torsano.serialization

import android.os.Parcel
import android.os.Parcelable

import com.torsano.remote.dtos.StoryCategoryExternalId

internal class StoryCategoryExternalIdCreator : Parcelable.Creator<StoryCategoryExternalId> {

    override fun createFromParcel(parcel: Parcel) =
        StoryCategoryExternalId(parcel.readString(), parcel.readString())

    /**
     * Returns an array of size nulls, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<StoryCategoryExternalId?> = arrayOfNulls(size)
}
