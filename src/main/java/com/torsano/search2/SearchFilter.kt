/*
 * Holds the search filter choices and makes them parcelable as four enum names, rebuilt by
 * SearchFilterCreator.
 */
package com.torsano.search2

import android.os.Parcel
import android.os.Parcelable
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder

/**
 * With no arguments it holds relevance sort, ContentType.All, DateFilter.ALL and descending order.
 */
data class SearchFilter(
    val sortOrder: SortOrder = SortOrder.RELEVANCE,
    val contentType: ContentType = ContentType.All,
    val datePosted: DateFilter = DateFilter.ALL,
    val searchOrder: SortOrder2 = SortOrder2.DESCENDING,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the read order in SearchFilterCreator, or fields would be
        // rebuilt from the wrong names.
        out.writeString(sortOrder.name)
        out.writeString(contentType.name)
        out.writeString(datePosted.name)
        out.writeString(searchOrder.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchFilter> = SearchFilterCreator()
    }
}
