/*
 * Rebuilds a StoriesScope from the string list that writeToParcel wrote; a null list that was
 * written stays null.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable

internal class StoriesScopeCreator : Parcelable.Creator<StoriesScope> {
    override fun createFromParcel(parcel: Parcel): StoriesScope = StoriesScope(
        parcel.createStringArrayList()
    )

    override fun newArray(size: Int): Array<StoriesScope?> = arrayOfNulls(size)
}
