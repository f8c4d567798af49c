package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.home.data.ScheduleGameList
import com.belravel.nba.mobile.picks.model.leaderboard.LeaderboardUser

/** Turns a source's feed document into its items, by the source's content type. */
class DataConverter {
    fun convert(root: Node, contentType: Card.ContentType): List<Any> = when (contentType) {
        Card.ContentType.GameBox -> root.getChildrenWithName("Game").map { BoxScoreData(it) }
        Card.ContentType.ScheduleList -> listOf(ScheduleGameList(root.getChildrenWithName("Game").map { BoxScoreData(it) }))
        Card.ContentType.Leaderboard -> root.getChildrenWithName("User").map { LeaderboardUser(it) }
        else -> emptyList()
    }
}
