/*
 * Rebuilds a Quiz from a Parcel by reading its fields in a fixed order. That order must match the
 * order in which they were written, because each read advances the parcel, and one mismatch shifts
 * every later field.
 */
package com.torsano.quizdefaults

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.quiz.QuizAnswer

internal class QuizCreator : Parcelable.Creator<com.torsano.domain.entities.quiz.Quiz> {
    override fun createFromParcel(parcel: Parcel): com.torsano.domain.entities.quiz.Quiz {
        val url = parcel.readString()
        val category = parcel.readString()
        val question = parcel.readString()
        // Booleans are stored as ints, and any nonzero value means true.
        val shuffleAnswers = parcel.readInt() != 0
        val detailText = parcel.readString()
        val tapMessage = parcel.readString()
        // The nullable id is a flag followed by a value: a flag of 0 gives null and reads no
        // value, while [1, 42] gives 42.
        val quizId: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        val answerCount = parcel.readInt()
        val answers = ArrayList<com.torsano.domain.entities.quiz.QuizAnswer>(answerCount)
        // The answers are prefixed by their count, and each one is read in turn by the QuizAnswer
        // creator.
        repeat(answerCount) { answers.add(QuizAnswer.CREATOR.createFromParcel(parcel)) }

        val answerFormat = parcel.readInt()
        val setSize = parcel.readInt()
        // The set keeps insertion order, and duplicate texts collapse, so it may hold fewer than
        // setSize entries.
        val feedbackTexts = LinkedHashSet<String?>(setSize)
        repeat(setSize) { feedbackTexts.add(parcel.readString()) }

        val answerFillColor = parcel.readInt() != 0
        val answerBorderColor = parcel.readInt() != 0

        return com.torsano.domain.entities.quiz.Quiz(
            url,
            category,
            question,
            shuffleAnswers,
            detailText,
            tapMessage,
            quizId,
            answers,
            answerFormat,
            feedbackTexts,
            answerFillColor,
            answerBorderColor,
        )
    }

    override fun newArray(size: Int): Array<com.torsano.domain.entities.quiz.Quiz?> {
        return arrayOfNulls(size)
    }
}
