/*
 * Rebuilds a SearchScope in the order writeToParcel wrote it: a 0 marker yields null, and
 * otherwise the value follows. For example, the stories ints 1, 0 give isForStories = false.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable
import com.torsano.search2.SearchInput

internal class SearchScopeCreator : Parcelable.Creator<SearchScope> {
    override fun createFromParcel(parcel: Parcel): SearchScope =
        SearchScope(
            searchInput = if (parcel.readInt() == 0) null else SearchInput.CREATOR.createFromParcel(parcel),
            isForStories = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        )
    override fun newArray(size: Int): Array<SearchScope?> = arrayOfNulls(size)
}
