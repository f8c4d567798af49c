package com.torsano.domain.entities.thumbnails

import android.os.Parcel
import android.os.Parcelable
import com.torsano.tracking.ThumbnailSize
import kotlinx.parcelize.Parcelize

/**
 * Thumbnails holds the thumbnail image URLs in three sizes: small, medium and large.
 *
 * @property small the string URL for the small thumbnail image
 * @property medium the string URL for the medium thumbnail image
 * @property large the string URL for the large thumbnail image
 */
@Parcelize
data class Thumbnails(private val small: String, private val medium: String, private val large: String) : Parcelable {

    companion object {

        /**
         * An instance of an empty [Thumbnails] to use as a default when creating parents of this class.
         */
        @JvmField
        internal val EMPTY = Thumbnails("", "", "")
    }

    /**
     * Get a thumbnail string URL [String] for a specific [ThumbnailSize].
     *
     * @param thumbnailSize the size of the thumbnail
     * @return a [String] URL for a thumbnail of the specified size
     */
    fun getThumbnail(thumbnailSize: ThumbnailSize): String = when (thumbnailSize) {
        // There is no else branch, so adding a ThumbnailSize constant stops compiling until it is
        // mapped here.
        ThumbnailSize.SMALL -> small
        ThumbnailSize.MEDIUM -> medium
        ThumbnailSize.LARGE -> large
    }
}
