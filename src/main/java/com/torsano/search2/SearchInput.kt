/*
 * Holds a search query together with its filter settings, with value equality and Parcelable
 * support; SearchInputCreator rebuilds instances in the same field order that writeToParcel uses.
 */
package com.torsano.search2

import android.os.Parcel
import android.os.Parcelable

class SearchInput(
    val searchQuery: String,
    val filterSettings: SearchFilter
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchInput) {
            return false
        }
        if (searchQuery != other.searchQuery) {
            return false
        }
        if (filterSettings != other.filterSettings) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = searchQuery.hashCode()
        result = 31 * result + filterSettings.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchInput(searchQuery=$searchQuery, filterSettings=$filterSettings)"
    }

    /**
     * Order matters: the query string is written first and the filter second, and
     * SearchInputCreator reads them back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchQuery)
        filterSettings.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchInput> = SearchInputCreator()

        /**
         * Empty query with a default SearchFilter; SearchInputUpdater ignores any input equal to
         * it.
         */
        val EMPTY = SearchInput("", SearchFilter())
    }
}
