/*
 * Reads a Poll back in the order `Poll.writeToParcel` writes it, including the counted list of
 * answers. Only the selected answer id may be null.
 */
package com.torsano.playermode

import android.os.Parcel
import android.os.Parcelable

class PollCreator : Parcelable.Creator<Poll> {
    override fun createFromParcel(parcel: Parcel): Poll {
        return Poll(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, run {
            // The count written by Poll comes first; for example, 3 reads three PollAnswer records
            // before the selected answer id.
            val size = parcel.readInt()
            java.util.ArrayList<PollAnswer>(size).apply {
                for (i in 0 until size) {
                    add(PollAnswer.CREATOR.createFromParcel(parcel))
                }
            }
        }, parcel.readString(), parcel.readInt() != 0, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Poll?> {
        return arrayOfNulls(size)
    }
}
