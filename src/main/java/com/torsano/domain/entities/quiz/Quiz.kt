/*
 * Carries one quiz page's state across Android parcels. writeToParcel writes every field in
 * constructor order, and CREATOR.createFromParcel reads them back by position; answers go through
 * QuizAnswer's own parcel format.
 */
package com.torsano.domain.entities.quiz

import android.os.Parcel
import android.os.Parcelable

/**
 * The quiz of a quiz page: one question (id) of a trivia quiz, or, with no question id, the
 * quiz's summary page, which only knows the ids of its questions.
 */
data class Quiz(
    val id: String?,
    val quiztitle: String = "",
    val clipId: String? = null,
    val revealAnswers: Boolean = false,
    val question: String = "",
    val backgroundImageUri: String = "",
    val position: Int = 0,
    val answers: List<QuizAnswer> = emptyList(),
    val questionCount: Int = 0,
    val questionIds: Set<String> = emptySet(),
    val quizId: String? = null,
    val isCorrect: Boolean = false,
    val wrongSelected: Boolean = false,
) : Parcelable {
    val questionId get() = id
    /**
     * A page is a summary exactly when id is null, as it is for EMPTY.
     */
    val isSummary get() = id == null
    val title get() = quiztitle
    val background get() = backgroundImageUri

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(quiztitle)
        out.writeString(clipId)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero int
        // as true.
        out.writeInt(if (revealAnswers) 1 else 0)
        out.writeString(question)
        out.writeString(backgroundImageUri)
        out.writeInt(position)
        out.writeTypedList(answers)
        out.writeInt(questionCount)
        out.writeStringList(questionIds.toList())
        out.writeString(quizId)
        out.writeInt(if (isCorrect) 1 else 0)
        out.writeInt(if (wrongSelected) 1 else 0)
    }

    companion object {
        /**
         * EMPTY has id null, so isSummary is true and every other field keeps its default.
         */
        @JvmField
        val EMPTY = Quiz(id = null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Quiz> {
            // Reads must follow the write order exactly, because a Parcel has no field names; the
            // !! on quiztitle, question, backgroundImageUri, answers and questionIds holds because
            // those were written from non-null fields.
            override fun createFromParcel(parcel: Parcel) = Quiz(
                parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readInt() != 0,
                parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                parcel.createTypedArrayList(QuizAnswer.CREATOR)!!, parcel.readInt(),
                parcel.createStringArrayList()!!.toSet(), parcel.readString(),
                parcel.readInt() != 0, parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<Quiz?> = arrayOfNulls(size)
        }
    }
}
