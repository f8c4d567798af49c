/*
 * Holds one poll answer and writes its four fields to a parcel for PollAnswerCreator to read back.
 */
package com.torsano.playermode

import android.os.Parcel
import android.os.Parcelable

data class PollAnswer(
    val imageUri: String,
    val voteCount: Int,
    val title: String,
    val id: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order imageUri, voteCount, title, id must match the constructor arguments in
     * PollAnswerCreator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUri)
        out.writeInt(voteCount)
        out.writeString(title)
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollAnswer> = PollAnswerCreator()
    }
}
