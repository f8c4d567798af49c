/*
 * Carries a story's internal, long and short titles and writes all three strings to a Parcel in
 * that order, which the reader must follow.
 */
package com.torsano.domain.entities.stories

import android.os.Parcel
import android.os.Parcelable
import com.torsano.analytics2.StoryTitlesParcelCreator

data class StoryTitles(
    val internal: String,
    val longDisplay: String,
    val shortDisplay: String,
) : Parcelable {
    /**
     * Uses the one title for all three variants.
     */
    constructor(title: String) : this(title, title, title)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(internal)
        out.writeString(longDisplay)
        out.writeString(shortDisplay)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StoryTitles> = StoryTitlesParcelCreator()

        internal val EMPTY = StoryTitles("", "", "")
    }
}
