/*
 * Holds a poll with its answers and current selection, and writes it to a parcel. PollCreator
 * reads it back, so the field order in `writeToParcel` and in PollCreator must stay identical.
 */
package com.torsano.playermode

import android.os.Parcel
import android.os.Parcelable

data class Poll(

    val pollId: String,
    val engagementUnitId: String,
    val backgroundUri: String,
    val backgroundVideoUri: String,
    val answers: List<PollAnswer>,
    val selectedAnswerId: String? = null,
    val sideBySideLayout: Boolean = false,
    val question: String = "",
) : Parcelable {

    /**
     * True for any non-empty URI string.
     */
    val hasBackgroundVideo: Boolean
        get() = backgroundVideoUri != ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pollId)
        out.writeString(engagementUnitId)
        out.writeString(backgroundUri)
        out.writeString(backgroundVideoUri)
        // The answer count is written before the answers, so PollCreator knows how many PollAnswer
        // records to read.
        out.writeInt(answers.size)
        for (answer in answers) {
            answer.writeToParcel(out, flags)
        }
        // `selectedAnswerId` may be null here; PollCreator reads it without `!!`.
        out.writeString(selectedAnswerId)
        // The boolean is stored as 1 or 0.
        out.writeInt(if (sideBySideLayout) 1 else 0)
        out.writeString(question)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Poll> = PollCreator()

        /**
         * Uses the defaults: no selection, non-side-by-side layout, empty question.
         */
        @JvmField
        val EMPTY: Poll = Poll(
            pollId = "",
            engagementUnitId = "0",
            backgroundUri = "",
            backgroundVideoUri = "",
            answers = emptyList(),
        )
    }
}
