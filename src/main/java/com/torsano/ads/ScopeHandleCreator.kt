/*
 * Rebuilds a ScopeHandle by reading the name and then the UUID, the same order writeToParcel
 * writes them in.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

internal class ScopeHandleCreator : Parcelable.Creator<ScopeHandle> {
    override fun createFromParcel(parcel: Parcel): ScopeHandle = ScopeHandle(
        parcel.readString(),
        parcel.readSerializable() as UUID
    )

    override fun newArray(size: Int): Array<ScopeHandle?> = arrayOfNulls(size)
}
