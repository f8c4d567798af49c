/*
 * Rebuilds a Category from a Parcel by reading its fields in a fixed sequence, so the writer must
 * write the same fields in the same order or every later read is shifted. Nested values are handed
 * to the creators of StoryCategoryExternalId, PlacementDto and ClipAction, which read their own
 * bytes from the same parcel.
 */
package com.torsano.analytics

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.domain.entities.Category
import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryExternalId

internal class CategoryCreator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            val id = parcel.readString()
            val name = parcel.readString()
            val title = parcel.readString()
            val image = parcel.readString()

            // The list is prefixed by its element count; a count of 0 yields an empty list, and
            // each element is then read by the nested creator in turn.
            val idsCount = parcel.readInt()
            val ids = ArrayList<StoryCategoryExternalId>(idsCount).also { list ->
                for (idx in 0 until idsCount) {
                    StoryCategoryExternalId.CREATOR.createFromParcel(parcel)
                        .also { list.add(it) }
                }
            }

            val enabled = parcel.readInt() != 0
            // Nullable fields carry an int marker first: 0 means null and nothing more is read for
            // that field, while any other value means the payload follows.
            val sortOrder =
                if (parcel.readInt() == 0) null else parcel.readLong()
            val placement =
                if (parcel.readInt() == 0) null else PlacementDto.CREATOR.createFromParcel(parcel)
            val visible = parcel.readInt() != 0
            val featured = parcel.readInt() != 0
            val default = parcel.readInt() != 0
            val clipAction =
                if (parcel.readInt() == 0) null else parcelableCreator<ClipAction>().createFromParcel(parcel)
            val backgroundImage = parcel.readString()

            // id is required, so a null id read from the parcel throws here.
            return Category(
                id!!,
                name,
                title,
                image,
                ids,
                enabled,
                sortOrder,
                placement,
                visible,
                featured,
                default,
                clipAction,
                backgroundImage
            )
        }

        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
    }
