/*
 * Parcels one answer: writeToParcel writes id, correctness, text and the two selection flags in
 * that order, and CREATOR reads them back in the same order.
 */
package com.torsano.domain.entities.quiz

import android.os.Parcel
import android.os.Parcelable

/**
 * One answer of a trivia quiz question, as the story list loader builds it from the API.
 */
data class QuizAnswer(
    val id: String,
    val isCorrect: Boolean,
    val text: String,
    val isPicked: Boolean = false,
    val isSelected: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Booleans go out as 1 or 0; createFromParcel treats any non-zero int as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (isCorrect) 1 else 0)
        out.writeString(text)
        out.writeInt(if (isPicked) 1 else 0)
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuizAnswer> {
            // The !! on id and text holds because both were written from non-null fields.
            override fun createFromParcel(parcel: Parcel) = QuizAnswer(
                parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!,
                parcel.readInt() != 0, parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<QuizAnswer?> = arrayOfNulls(size)
        }
    }
}
