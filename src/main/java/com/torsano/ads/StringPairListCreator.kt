/*
 * Rebuilds a ClipsScope from a Parcel by reading two nullable strings and then a string list, in
 * that order.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable

class StringPairListCreator : Parcelable.Creator<ClipsScope> {

  override fun createFromParcel(parcel: Parcel): ClipsScope =
    ClipsScope(
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

  override fun newArray(size: Int): Array<ClipsScope?> = arrayOfNulls(size)
}
