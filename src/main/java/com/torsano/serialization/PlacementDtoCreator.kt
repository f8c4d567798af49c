/*
 * Rebuilds a PlacementDto from a parcel as two strings, read in order.
 */
package com.torsano.serialization

import android.os.Parcel
import android.os.Parcelable

import com.torsano.remote.dtos.PlacementDto

internal class PlacementDtoCreator : Parcelable.Creator<PlacementDto> {

    /**
     * The strings must be read in the order they were written.
     */
    override fun createFromParcel(parcel: Parcel) = PlacementDto(parcel.readString(), parcel.readString())

    override fun newArray(size: Int): Array<PlacementDto?> = arrayOfNulls(size)
}
