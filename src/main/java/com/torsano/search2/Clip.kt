/*
 * Holds one clip's id, title, order, collection id, category list and an optional current
 * category, and writes them to a Parcel. ClipCreator rebuilds the clip from that Parcel, so it
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.torsano.search2

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.Category

internal class Clip(
    val clipId: String,
    val categories: List<Category>,
    val clipTitle: String,
    val order: Int,
    val collectionId: String,
    val category: Category?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clipId)
        // The list size goes first so the reader knows how many Category entries follow; an empty
        // list writes just 0.
        dest.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(dest, flags)
        }
        dest.writeString(clipTitle)
        dest.writeInt(order)
        dest.writeString(collectionId)
        // A 0 or 1 marker tells the reader whether a Category follows, because a null cannot be
        // written here directly.
        if (this.category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.category.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Clip> = ClipCreator
    }
}
