package com.belravel.nba.mobile.home.data

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData

/** A schedule's games; a schedule card shows those in its source's index window. */
class ScheduleGameList(val games: List<BoxScoreData>) {
    var startIndex = 0
        private set
    var endIndex = Int.MAX_VALUE
        private set

    fun setIndices(start: Int, end: Int) {
        startIndex = start
        endIndex = end
    }
}
