/*
 * Rebuilds StoryTitles from a Parcel by reading three strings in sequence.
 */
package com.torsano.analytics2

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.stories.StoryTitles

class StoryTitlesParcelCreator: Parcelable.Creator<StoryTitles> {
    /**
     * StoryTitles writes three non-null strings. The read order must stay
     * externalId, name, categoryListing.
     */
    override fun createFromParcel(parcel: Parcel): StoryTitles {
        // A `!!` throws NullPointerException if any of the three strings was written as null.
        val externalId = parcel.readString()!!
        val name = parcel.readString()!!
        val categoryListing = parcel.readString()!!
        return StoryTitles(
            externalId,
            name,
            categoryListing
        )
    }

    /**
     * The array starts with every slot null.
     */
    override fun newArray(size: Int): Array<StoryTitles?> {
        return arrayOfNulls(size)
    }
}
