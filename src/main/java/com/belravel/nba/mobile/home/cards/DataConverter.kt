package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.xml.Node
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.nba.mobile.waivers.model.waivers.AccountWaiver
import com.belravel.nba.mobile.waivers.model.waivers.WaiverUserResponse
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

    /** The loyalty program's items for a loyalty source: the program itself, its achievements or its activity. */
    fun convert(program: LoyaltyHubProgram, contentType: Card.ContentType): List<Any> = when (contentType) {
        Card.ContentType.LoyaltyAchievementDetail -> program.achievements
        Card.ContentType.LoyaltyActivity -> program.achievementHistory
        else -> listOf(program)
    }

    /** A waiver's items: one per account (the user's and each sub-account's), then the row that adds a sub-account. */
    fun convert(response: WaiverUserResponse): List<Any> =
        response.accounts.map { AccountWaiver(it, response.waiver) } + AccountWaiver(null, response.waiver)
}
