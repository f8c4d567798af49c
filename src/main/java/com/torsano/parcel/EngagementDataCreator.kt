/*
 * Rebuilds EngagementData from a parcel by reading a Poll and then a Quiz from the same stream.
 * The writer must put them into the parcel in that same order.
 */
package com.torsano.parcel

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.playermode.Poll

class EngagementDataCreator : Parcelable.Creator<EngagementData> {
    override fun createFromParcel(parcel: Parcel): EngagementData {
        return EngagementData(Poll.CREATOR.createFromParcel(parcel), Quiz.CREATOR.createFromParcel(parcel))
    }

    /**
     * Returns an array of nulls of the requested size, for example three null slots for size 3.
     */
    override fun newArray(size: Int): Array<EngagementData?> {
        return arrayOfNulls(size)
    }
}
