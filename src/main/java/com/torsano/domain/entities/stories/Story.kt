/*
 * Holds one story's titles, pages, categories and flags, and derives a debug label, the ad
 * placement and read state from them. writeToParcel flattens a story field by field, with nested
 * titles, thumbnails, pages and categories writing themselves in place, while CREATOR rebuilds it.
 * The companion supplies a shared EMPTY story, fresh spacers and numbered placeholders, which
 * isSpacer and isPlaceholder later recognise by id.
 */
package com.torsano.domain.entities.stories

import android.os.Parcel
import android.os.Parcelable
import com.torsano.analytics2.StoryParcelCreator
import com.torsano.analytics3.PlaybackSource
import com.torsano.content.Handler2
import com.torsano.content.UserStatusRepository
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.dtos.ReadStatus
import java.util.UUID

data class Story(
    val id: String,
    val titles: StoryTitles,
    val profilePictureUri: String,
    val readStatus: ReadStatus,
    val pageCount: Int,
    val isAd: Boolean = false,
    val timestamp: String = "",
    val thumbnails: Thumbnails,
    var pages: List<Page>,
    val categories: List<Category>,
    val adId: String? = null,
    val adIndex: Int? = null,
    val isLive: Boolean,
    val isPinned: Boolean,
    val chipText: String?,
    val publishAt: Long?,
    val sortOrder: Int?,
    val isClip: Boolean,
    val showNew: Boolean,
) : Parcelable {
    // Computed once at construction; while EMPTY itself is being built it is still null.
    val dbgName: String =
        when {
            // Data-class equality compares every constructor field, so any story matching all of
            // EMPTY's fields, random id included, is labelled EMPTY.
            this == EMPTY -> "EMPTY"
            // Copies of EMPTY made by placeholders() differ in id, so they reach this case
            // instead.
            isPlaceholder -> "PLACEHOLDER"
            else -> titles.shortDisplay
        }

    /**
     * An ad with exactly one page plays between stories; other ads and every non-ad story map to
     * BETWEEN_PAGES.
     */
    val adPlacement: PlaybackSource get() =
        if (isAd && pages.size == 1) PlaybackSource.BETWEEN_STORIES else PlaybackSource.BETWEEN_PAGES

    val categoryNames: List<String> get() = categories.map { it.name }

    val pageIds: List<String> get() = pages.map { it.id }

    val isPlaceholder: Boolean get() = id.contains("placeholder", true)

    val isRead: Boolean get() = readStatus == ReadStatus.READ

    val isSpacer: Boolean get() = id.contains("STORY_SPACER_", true)

    /**
     * Snapshots the read ids into a set while locked on the repository, then takes the first
     * unread page, restarting at the first page once all are read; it returns null only when pages
     * is empty. With pages a, b, c and only a read, it returns b; with all three read, it returns
     * a.
     */
    internal fun getFirstUnreadPage(statusRepo: UserStatusRepository): Page? =
        statusRepo
            .let { repo -> synchronized(repo) { repo.readPageIds.toSet() } }
            .let { readPageIds -> pages.filter { it.id !in readPageIds } }
            .let { notRead -> notRead.ifEmpty { pages } }
            .firstOrNull()

    internal fun getPage(id: String): Page? =
        pages.firstOrNull { it.id == id }

    override fun describeContents(): Int = 0

    /**
     * The reading side must consume the fields in exactly this order; booleans go out as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        titles.writeToParcel(out, flags)
        out.writeString(profilePictureUri)
        out.writeString(readStatus.name)
        out.writeInt(pageCount)
        out.writeInt(if (isAd) 1 else 0)
        out.writeString(timestamp)
        thumbnails.writeToParcel(out, flags)
        // Reading pages once keeps the written count and the written elements from the same list
        // even if the var is reassigned meanwhile.
        val pageList = pages
        out.writeInt(pageList.size)
        for (page in pageList) {
            page.writeToParcel(out, flags)
        }
        out.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(out, flags)
        }
        out.writeString(adId)
        // Nullable numbers take a 0/1 presence flag, then the value only when present: a null
        // adIndex writes one int, and a set one writes two.
        if (adIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adIndex)
        }
        out.writeInt(if (isLive) 1 else 0)
        out.writeInt(if (isPinned) 1 else 0)
        out.writeString(chipText)
        if (publishAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(publishAt)
        }
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sortOrder)
        }
        out.writeInt(if (isClip) 1 else 0)
        out.writeInt(if (showNew) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Story> = StoryParcelCreator()

        val EMPTY =
            Story(
                id = UUID.randomUUID().toString(),
                titles = StoryTitles.EMPTY,
                profilePictureUri = "",
                readStatus = ReadStatus.UNREAD,
                pageCount = 0,
                isAd = false,
                thumbnails = Thumbnails.EMPTY,
                pages = emptyList(),
                categories = emptyList(),
                isLive = false,
                isPinned = false,
                chipText = null,
                publishAt = null,
                sortOrder = null,
                isClip = false,
                showNew = false,
            )

        /**
         * A getter, so each access builds a new story with its own random id, and no two spacers
         * are equal.
         */
        val SPACER: Story get() =
            Story(
                id = "STORY_SPACER_" + UUID.randomUUID(),
                titles = StoryTitles.EMPTY,
                profilePictureUri = "",
                readStatus = ReadStatus.UNREAD,
                pageCount = 0,
                isAd = false,
                thumbnails = Thumbnails.EMPTY,
                pages = emptyList(),
                categories = emptyList(),
                isLive = false,
                isPinned = false,
                chipText = null,
                publishAt = null,
                sortOrder = null,
                isClip = false,
                showNew = false,
            )

        /**
         * Ids run from "placeholder 0" to count minus one, which isPlaceholder matches; a zero or
         * negative count gives an empty list.
         */
        internal fun placeholders(count: Int): List<Story> =
            (0 until count).map { EMPTY.copy(id = "placeholder $it") }
    }
}
