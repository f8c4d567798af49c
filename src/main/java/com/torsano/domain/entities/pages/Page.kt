/*
 * Models one story page, covering its media URIs, swipe-up action, ad tracking pixels and embedded
 * poll or quiz data, and flattens it into a Parcel for passing between Android components.
 * writeToParcel sets a field order that PageCreator has to read back in the same order. Extension
 * helpers in the companion sort a page by its type, and EMPTY gives a blank page.
 */
package com.torsano.domain.entities.pages

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.parcel.PageCreator
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus

data class Page(
    val id: String,
    val storyId: String,
    val type: PageType,
    val title: String?,
    val uri: String,
    val playCardUri: String,
    val swipeUpUrl: String,
    val swipeUpText: String,
    val actionType: ActionTypeDto = ActionTypeDto.WEB,
    val playStoreId: String,
    val showSwipeUpUi: Boolean,
    val duration: Int,
    val readStatus: ReadStatus,
    val isSkippable: Boolean,
    val isAd: Boolean = false,
    val deepLink: String = "",
    val shareMethod: ShareMethod? = ShareMethod.MEDIA,
    val trackingPixels: List<TrackingPixel> = emptyList(),
    val engagementData: EngagementData = EngagementData(),
    val timestamp: String = "",
    val adId: String = "",
) : Parcelable {

    /**
     * Transient and left out of writeToParcel, so this and advertiserName are not carried through
     * a parcel.
     */
    @Transient
    var originalIndex: Int = 0

    @Transient
    var advertiserName: String = ""

    val hasAction get() = actionType != ActionTypeDto.NONE

    override fun describeContents() = 0

    /**
     * Enums are written as their names and booleans as 1 or 0 ints. The nested pixels and
     * engagement data write into this same parcel, so any reordering here breaks reading it back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(storyId)
        out.writeString(type.name)
        out.writeString(title)
        out.writeString(uri)
        out.writeString(playCardUri)
        out.writeString(swipeUpUrl)
        out.writeString(swipeUpText)
        out.writeString(actionType.name)
        out.writeString(playStoreId)
        out.writeInt(if (showSwipeUpUi) 1 else 0)
        out.writeInt(duration)
        out.writeString(readStatus.name)
        out.writeInt(if (isSkippable) 1 else 0)
        out.writeInt(if (isAd) 1 else 0)
        out.writeString(deepLink)
        // A 0 or 1 marker comes before shareMethod so a reader can tell null apart, since null has
        // no name to write.
        if (shareMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(shareMethod.name)
        }
        // The count comes first so a reader knows how many records follow. For example, 2 is
        // written, then two pixel records.
        out.writeInt(trackingPixels.size)
        trackingPixels.forEach { it.writeToParcel(out, flags) }
        engagementData.writeToParcel(out, flags)
        out.writeString(timestamp)
        out.writeString(adId)
    }

    companion object {
        /**
         * Returns true for a VIDEO page, or for a POLL page whose poll has a non-empty
         * backgroundVideoUri. IMAGE and QUIZ pages give false.
         */
        fun Page.containsVideo(): Boolean {
            if (isVideo()) {
                return true
            }

            if (isPoll() && engagementData.poll.backgroundVideoUri != "") {
                return true
            }

            return false
        }

        fun Page.isImage(): Boolean {
            return type == PageType.IMAGE
        }

        fun Page.isVideo(): Boolean {
            return type == PageType.VIDEO
        }

        fun Page.isPoll(): Boolean {
            return type == PageType.POLL
        }

        fun Page.isQuiz(): Boolean {
            return type == PageType.QUIZ
        }

        /**
         * A blank placeholder with type EMPTY, duration -1 and skippable set, with the other
         * fields empty or at their defaults.
         */
        internal val EMPTY = Page(
            id = "",
            storyId = "",
            type = PageType.EMPTY,
            title = null,
            uri = "",
            playCardUri = "",
            swipeUpUrl = "",
            swipeUpText = "",
            actionType = ActionTypeDto.WEB,
            playStoreId = "",
            showSwipeUpUi = false,
            readStatus = ReadStatus.UNREAD,
            duration = -1,
            isSkippable = true,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Page> = PageCreator()
    }
}
