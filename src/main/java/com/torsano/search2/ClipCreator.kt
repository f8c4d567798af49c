/*
 * Rebuilds a Clip from a Parcel by reading each field in the same order that Clip.writeToParcel
 * wrote it.
 */
package com.torsano.search2

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.Category

internal object ClipCreator : Parcelable.Creator<Clip> {
    override fun createFromParcel(source: Parcel): Clip {
        // The !! throws if a null string was read, so clipId, clipTitle and collectionId must
        // never have been written as null.
        val clipId = source.readString()!!
        val categories = buildList {
            // The count written first sets how many Category entries are read, so a count of 0
            // gives an empty list.
            repeat(source.readInt()) {
                add(
                    Category.CREATOR.createFromParcel(source)
                )
            }
        }
        val clipTitle = source.readString()!!
        val order = source.readInt()
        val collectionId = source.readString()!!
        // A marker of 0 means no category was written; any other value reads one Category.
        val category = if (source.readInt() == 0) null
        else Category.CREATOR.createFromParcel(source)

        return Clip(
            clipId,
            categories,
            clipTitle,
            order,
            collectionId,
            category
        )
    }

    override fun newArray(size: Int): Array<Clip?> = arrayOfNulls(size)
}
