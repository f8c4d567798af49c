/*
 * Describes a clip collection, optionally narrowed to a category, as a Parcelable ads key. It
 * writes its fields to a Parcel and reads them back in the same order. It can also give the same
 * key with the category dropped.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable

data class ClipsScope(val collectionId: String, val category: String? = null, val categories: List<String> = emptyList()) : AdsKey(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipsScope> = object : Parcelable.Creator<ClipsScope> {
            override fun createFromParcel(parcel: Parcel): ClipsScope {
                // Reads the fields back in the order writeToParcel wrote them: collectionId, then
                // category, then the list. The `!!` throws if collectionId comes back null.
                return ClipsScope(
                    parcel.readString()!!,
                    parcel.readString(),
                    mutableListOf<String>().apply {
                        this@apply.also {
                            parcel.readStringList(it)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ClipsScope?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * For example, ClipsScope("c1", "news") gives ClipsScope("c1"). The new key has a null
     * category, so its own collectionOnlyScope is itself. This is a body property, so data-class
     * equality ignores it.
     */
    val collectionOnlyScope: ClipsScope = if (category == null) this else ClipsScope(collectionId = collectionId)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(collectionId)
        out.writeString(category)
        out.writeStringList(categories)
    }
}
