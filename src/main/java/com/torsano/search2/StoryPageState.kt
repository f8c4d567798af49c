/*
 * Holds one story page's position and settings so it can travel in a Parcel, with PageStateCreator
 * reading the fields back in the order written here.
 */
package com.torsano.search2

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class StoryPageState(
    val story: Story,
    val storyIndex: Int,
    val page: Page,
    val pageIndex: Int,
    val categories: List<String>,
    val isEnabled: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        story.writeToParcel(dest, flags)
        dest.writeInt(storyIndex)
        page.writeToParcel(dest, flags)
        dest.writeInt(pageIndex)
        dest.writeStringList(categories)
        // The flag is stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPageState> = PageStateCreator()
    }
}
