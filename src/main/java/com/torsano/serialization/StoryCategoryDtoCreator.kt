/*
 * Rebuilds a StoryCategoryDto from a parcel in a fixed field order, including a counted list of
 * external ids and two nullable values.
 */
package com.torsano.serialization

import android.os.Parcel
import android.os.Parcelable

import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryDto
import com.torsano.remote.dtos.StoryCategoryExternalId

internal class StoryCategoryDtoCreator : Parcelable.Creator<StoryCategoryDto> {

    override fun createFromParcel(parcel: Parcel): StoryCategoryDto {
        // Flags are ints: any nonzero value means true, and a 0 before the Long or the
        // PlacementDto means null, with nothing more read for it.
        return StoryCategoryDto(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { size ->
                ArrayList<StoryCategoryExternalId>(size).apply {
                    // Reads size entries in turn; a size of 0 gives an empty list.
                    repeat(size) {
                        add(StoryCategoryExternalId.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else PlacementDto.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
        )
    }

    override fun newArray(size: Int): Array<StoryCategoryDto?> = arrayOfNulls(size)
}
