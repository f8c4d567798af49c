/*
 * Parses one card element of a card page, and its companion gives typed access to the item a
 * ShadowCard holds. The constructor reads type, source id, count, analytics id, style and
 * additional data once. CardAdapter uses type to pick a holder and count to make that many
 * ShadowCards. Each companion getter casts ShadowCard.item with as?, so a view whose item is not
 * loaded yet, or is of another class, gets null instead of a cast error.
 */
package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.xml.Node
import com.belravel.loyalty.model.achievement.Achievement
import com.belravel.loyalty.model.history.AchievementHistory
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.picks.model.leaderboard.LeaderboardUser
import com.belravel.nba.mobile.waivers.model.waivers.AccountWaiver

/**
 * A card of a card page: {@code <Card Type>} with SourceID (the source whose items it shows), Count (how many
 * items, one card view each), AnalyticsID, Style and AdditionalData/Item Key.
 */
class Card(node: Node) {
    val type: String = node.getAttributeWithName("Type")
    val sourceId: String = node.getTextForChild("SourceID")
    val count: Int = node.getIntChildWithName("Count", 1)
    val analyticsId: String = node.getTextForChild("AnalyticsID")
    val style = Style(node.getChildWithName("Style"))
    /**
     * Maps each Item's Key to its text. associate keeps the later value when two Items share a
     * Key.
     */
    val additionalCardData: Map<String, String> =
        node.getChildWithName("AdditionalData").getChildrenWithName("Item").associate { it.getAttributeWithName("Key") to it.text }

    /**
     * The content type that a source declares. CardAdapter uses Unknown when a card's source id
     * matches no source.
     */
    enum class ContentType {
        GameBox, PlayerStats, TeamStats, Loyalty, CoachDetail, CheerleaderDetail, PersonalizedJersey, SSOProfile,
        DeviceProfile, WeatherCluster, EventCalendar, LoyaltyAchievementsGroups, LoyaltyAchievementDetail, StatsPlayer,
        GameSport, ScheduleList, InlineAd, EventMedia, SavedItems, FirebaseMessages, SavedOffers,
        FirebaseNotificationTags, Leaderboard, LoyaltyActivity, Waivers, Unknown
    }

    companion object {
        @JvmStatic
        fun getGameStatsItem(card: ShadowCard): BoxScoreData? = card.item as? BoxScoreData

        @JvmStatic
        fun getLeaderboardUserItem(card: ShadowCard): LeaderboardUser? = card.item as? LeaderboardUser

        @JvmStatic
        fun getLoyaltyHubProgramItem(card: ShadowCard): LoyaltyHubProgram? = card.item as? LoyaltyHubProgram

        @JvmStatic
        fun getLoyaltyAchievementItem(card: ShadowCard): Achievement? = card.item as? Achievement

        @JvmStatic
        fun getLoyaltyActivityItem(card: ShadowCard): AchievementHistory? = card.item as? AchievementHistory

        @JvmStatic
        fun getWaiverItem(card: ShadowCard): AccountWaiver? = card.item as? AccountWaiver
    }
}
