/*
 * Gson-mapped snapshot of a member's loyalty program, covering point totals, attendance, rewards,
 * achievements, several history lists, tiers and server actions. Most list fields default to empty
 * lists, while the nullable ones can also hold null if the JSON sends null for them.
 * getEarnRequirements flattens the requirements of every available achievement into one list that
 * belongs to the instance. Each call rebuilds that list, so results returned by earlier calls show
 * the new contents.
 */
package com.belravel.loyalty.model.program

import com.google.gson.annotations.SerializedName
import com.belravel.loyalty.model.achievement.Achievement
import com.belravel.loyalty.model.achievement.Requirement
import com.belravel.loyalty.model.achievement.ServerAction
import com.belravel.loyalty.model.history.AchievementHistory
import com.belravel.loyalty.model.history.LoyaltyTransaction
import com.belravel.loyalty.model.profile.LoyaltyProfile
import com.belravel.loyalty.model.rewards.RedeemedReward
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.loyalty.model.tiers.Tier
import com.belravel.loyalty.model.tiers.TierProgression
import com.belravel.loyalty.model.voucher.VoucherHistory
import java.io.Serializable

class LoyaltyHubProgram : Serializable {

    @SerializedName("Profile")
    var loyaltyProfile: List<LoyaltyProfile> = emptyList()

    @SerializedName("LifetimePointTotal")
    var lifetimePoints: Long = 0L

    /**
     * Kept separate from lifetimePoints; nothing in this class keeps the two totals consistent
     * with each other.
     */
    @SerializedName("PointTotal")
    var redeemablePoints: Long = 0L

    @SerializedName("PointLabel")
    var rewardsLabel: String? = ""

    @SerializedName("Attendance")
    var gameAttendance: Long? = null

    @SerializedName("AttendanceLabel")
    var attendanceLabel: String? = ""

    /**
     * Kept as the raw string from the JSON; this class never parses it.
     */
    @SerializedName("TimestampCreate")
    var sinceDate: String? = null

    @SerializedName("WaitingListRanking")
    var waitingListRank: Long? = null

    @SerializedName("RewardImageUrl")
    var rewardImageURL: String = ""

    @SerializedName("HubRefreshInterval")
    var refreshInterval: Long? = 0L

    @SerializedName("SponsorLogoUrl")
    var sponsorLogoUrl: String? = ""

    @SerializedName("TierMemberships")
    var tierMemberships: List<String> = emptyList()

    @SerializedName("Reward")
    var rewards: List<Reward> = emptyList()

    @SerializedName("RewardAvailable")
    var availableRewards: List<Reward> = emptyList()

    @SerializedName("RewardRedeemed")
    var redeemedRewards: List<RedeemedReward> = emptyList()

    @SerializedName("Achievement")
    var achievements: List<Achievement> = emptyList()

    @SerializedName("AchievementAvailable")
    var availableAchievements: List<Achievement> = emptyList()

    /**
     * Nullable, unlike most lists here, so readers must handle null as well as empty; transactions
     * and serverActions are the same.
     */
    @SerializedName("PointsHistory")
    var pointHistory : List<PointHistory>? = emptyList()

    @SerializedName("History")
    var achievementHistory: List<AchievementHistory> = emptyList()

    @SerializedName("PointCodeHistory")
    var voucherHistory: List<VoucherHistory> = emptyList()

    @SerializedName("Transaction")
    var transactions: List<LoyaltyTransaction>? = emptyList()

    @SerializedName("ServerAction")
    var serverActions: List<ServerAction>? = emptyList()

    @SerializedName("TierProgression")
    var tierProgressions: List<TierProgression> = emptyList()

    @SerializedName("Tier")
    var tiers: List<Tier> = emptyList()

    /**
     * Kept across calls and refilled by getEarnRequirements on each call.
     */
    private val earnRequirements = mutableListOf<Requirement>()

    /**
     * Clears the backing list, then appends each available achievement's requirements in list
     * order, keeping duplicates. For example, two achievements with 2 and 3 requirements give 5
     * entries. It returns that shared list itself, so a caller holding an earlier result sees it
     * refilled on the next call.
     */
    fun getEarnRequirements(): List<Requirement> {
        earnRequirements.clear()
        if (availableAchievements.isNotEmpty()) {
            for (achievement: Achievement in availableAchievements) {
                earnRequirements.addAll(achievement.requirements)
            }
        }
        return earnRequirements
    }
}
