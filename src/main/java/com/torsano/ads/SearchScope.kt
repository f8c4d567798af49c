/*
 * Parcelable ads key holding an optional search input and an optional stories flag. Each field is
 * written as an int presence marker, 0 for null and 1 otherwise, followed by its data: the query
 * and then the filter settings, or the flag as 1 or 0. SearchScopeCreator reads them back in this
 * same order.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable
import com.torsano.search2.SearchInput

internal data class SearchScope(
    val searchInput: SearchInput?,
    val isForStories: Boolean?,
) : AdsKey(), Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (searchInput == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(searchInput.searchQuery)
            searchInput.filterSettings.writeToParcel(out, flags)
        }
        if (isForStories == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isForStories) 1 else 0)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchScope> = SearchScopeCreator()
    }
}
