/*
 * Reads a PollAnswer's four fields in the order PollAnswer writes them. Each `!!` throws if a null
 * string was written.
 */
package com.torsano.playermode

import android.os.Parcel
import android.os.Parcelable

class PollAnswerCreator : Parcelable.Creator<PollAnswer> {
    override fun createFromParcel(parcel: Parcel): PollAnswer {
        return PollAnswer(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<PollAnswer?> {
        return arrayOfNulls(size)
    }
}
