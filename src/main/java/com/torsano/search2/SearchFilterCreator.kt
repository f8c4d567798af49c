/*
 * Rebuilds a SearchFilter from a parcel by reading the four enum names back in the order
 * writeToParcel wrote them.
 */
package com.torsano.search2

import android.os.Parcel
import android.os.Parcelable
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder

internal class SearchFilterCreator : Parcelable.Creator<SearchFilter> {
    override fun createFromParcel(parcel: Parcel): SearchFilter = SearchFilter(
        sortOrder = SortOrder.valueOf(parcel.readString()!!),
        contentType = ContentType.valueOf(parcel.readString()!!),
        datePosted = DateFilter.valueOf(parcel.readString()!!),
        searchOrder = SortOrder2.valueOf(parcel.readString()!!)
    )

    /**
     * Every slot of the new array starts as null.
     */
    override fun newArray(size: Int): Array<SearchFilter?> = Array(size) { null }
}
