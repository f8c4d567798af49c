/*
 * Rebuilds a StoryPageState from a parcel by reading its fields in exactly the order writeToParcel
 * writes them: story, story index, page, page index, categories, then the enabled flag.
 */
package com.torsano.search2

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class PageStateCreator : Parcelable.Creator<StoryPageState> {
    override fun createFromParcel(parcel: Parcel) = StoryPageState(
        Story.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        Page.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<StoryPageState?> {
        return arrayOfNulls(size)
    }

}
