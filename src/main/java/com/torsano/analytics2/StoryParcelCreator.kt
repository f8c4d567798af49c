/*
 * Rebuilds a Story from a Parcel by reading its fields in one fixed order, handing nested titles,
 * thumbnails, pages and categories to their own creators. The read order must match the order the
 * Story was written in exactly, or every later field reads the wrong bytes.
 */
package com.torsano.analytics2

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.dtos.ReadStatus

class StoryParcelCreator: Parcelable.Creator<Story> {
    override fun createFromParcel(parcel: Parcel): Story {
        // Each `!!` read throws NullPointerException if a null string was written in that slot.
        val id = parcel.readString()!!
        val titlesCreator = StoryTitles.CREATOR
        // The nested creator consumes the titles' fields straight from the same parcel, moving its
        // position forward before externalId is read.
        val titles = titlesCreator.createFromParcel(parcel)
        val externalId = parcel.readString()!!
        // valueOf throws IllegalArgumentException if the stored name is not a ReadStatus constant.
        val read = ReadStatus.valueOf(parcel.readString()!!)
        val index = parcel.readInt()
        // Booleans are stored as ints, and any nonzero value reads as true.
        val shuffled = parcel.readInt() != 0
        val desc = parcel.readString()!!
        val thumbCreator = parcelableCreator<Thumbnails>()
        val thumb = thumbCreator.createFromParcel(parcel)
        val pageCount = parcel.readInt()
        // Lists are stored as a count followed by that many items; a count of 0 yields an empty
        // list.
        val pages = ArrayList<Page>(pageCount)
        val pageCreator = Page.CREATOR
        repeat(pageCount) {
            pages.add(pageCreator.createFromParcel(parcel))
        }
        val categoryCount = parcel.readInt()
        val categories = ArrayList<Category>(categoryCount)
        val catCreator = Category.CREATOR
        repeat(categoryCount) {
            categories.add(catCreator.createFromParcel(parcel))
        }
        val listingName = parcel.readString()
        // Nullable numbers are stored as a presence int and then the value, so 0 gives null, while
        // 1 then 4 gives 4.
        val adIndex = if (parcel.readInt() == 0) null else parcel.readInt()
        val sponsored = parcel.readInt() != 0
        val downloadEnabled = parcel.readInt() != 0
        val analyticsName = parcel.readString()
        val startedMillis = if (parcel.readInt() == 0) null else parcel.readLong()
        val unviewPageIndex = if (parcel.readInt() == 0) null else parcel.readInt()
        val hasTappedShare = parcel.readInt() != 0
        val hasTappedCTA = parcel.readInt() != 0

        // Arguments are positional, so their order must follow Story's constructor parameters.
        return Story(
            id,
            titles,
            externalId,
            read,
            index,
            shuffled,
            desc,
            thumb,
            pages,
            categories,
            listingName,
            adIndex,
            sponsored,
            downloadEnabled,
            analyticsName,
            startedMillis,
            unviewPageIndex,
            hasTappedShare,
            hasTappedCTA,
        )
    }

    override fun newArray(size: Int): Array<Story?> {
        return arrayOfNulls(size)
    }
}
