/*
 * Rebuilds a SearchInput from a parcel by reading the query string and then the filter, matching
 * writeToParcel; a null query string throws NullPointerException.
 */
package com.torsano.search2

import android.os.Parcel
import android.os.Parcelable

class SearchInputCreator :
    Parcelable.Creator<SearchInput> {

    override fun createFromParcel(parcel: Parcel): SearchInput {
        return SearchInput(
            searchQuery = parcel.readString()!!,
            filterSettings = SearchFilter.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<SearchInput?> {
        return arrayOfNulls(size)
    }
}
