/*
 * Bundles a page's poll and quiz, each defaulting to values from provider objects, and makes the
 * pair Parcelable by writing both into one parcel and reading them back through CREATOR.
 */
package com.torsano.domain.entities.pages

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.parcel.EngagementDataCreator
import com.torsano.playermode.Poll
import com.torsano.playermode.PlayerModeProvider
import com.torsano.quizdefaults.QuizDefaults

data class EngagementData(
    val poll: Poll = PlayerModeProvider.getDefaultMode(),
    val quiz: Quiz = QuizDefaults.emptyQuiz(),
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The poll goes first, then the quiz, and CREATOR must read them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        poll.writeToParcel(out, flags)
        quiz.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EngagementData> = EngagementDataCreator()
    }
}
