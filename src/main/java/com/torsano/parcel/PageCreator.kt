/*
 * Rebuilds a Page from a parcel by reading its fields strictly in the order the writer used.
 * Nested tracking pixels and engagement data are read from the same stream.
 */
package com.torsano.parcel

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus

class PageCreator : Parcelable.Creator<Page> {
    override fun createFromParcel(parcel: Parcel): Page {
        // Every `!!` string throws if null was written; only the fourth string may be null. Each
        // `valueOf` throws on an unknown enum name. Booleans are stored as ints, where nonzero
        // means true. ShareMethod is preceded by an int flag, and 0 means null with no name read.
        return Page(parcel.readString()!!, parcel.readString()!!, PageType.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, ActionTypeDto.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readInt() != 0, parcel.readInt(), ReadStatus.valueOf(parcel.readString()!!), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString()!!, if (parcel.readInt() == 0) null else ShareMethod.valueOf(parcel.readString()!!), run {
            // The pixel count precedes the pixels: a count of 2 reads exactly two TrackingPixel
            // records before the engagement data.
            val size = parcel.readInt()
            java.util.ArrayList<TrackingPixel>(size).apply {
                for (i in 0 until size) {
                    add(TrackingPixel.CREATOR.createFromParcel(parcel))
                }
            }
        }, EngagementData.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Page?> {
        return arrayOfNulls(size)
    }
}
