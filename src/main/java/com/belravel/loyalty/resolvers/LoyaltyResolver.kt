package com.belravel.loyalty.resolvers

import android.content.Context
import android.content.Intent

import com.belravel.common.android.util.AbstractYcUrlResolver
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.achievements.AchievementDetailActivity
import com.belravel.loyalty.auctions.AuctionsActivity
import com.belravel.loyalty.rewards.RewardDetailActivity
import com.belravel.loyalty.rewards.RewardsActivity

/**
 * Resolves the loyalty screens' YCUrls by the names the screens give themselves: the rewards list (a reward's
 * detail when the link names its id), the auctions list and an achievement.
 */
class LoyaltyResolver : AbstractYcUrlResolver() {
    override fun resolve(ycUrl: YCUrl, context: Context): Intent? {
        return when (ycUrl.feature) {
            "LOYALTY_REWARDS" -> if (ycUrl.hasQueryParameter("id")) RewardDetailActivity.buildIntent(context, ycUrl)
                else RewardsActivity.buildIntent(context, ycUrl)
            "LOYALTY_AUCTIONS" -> AuctionsActivity.buildIntent(context, ycUrl)
            "LOYALTY_ACHIEVEMENTS" -> AchievementDetailActivity.buildIntent(context, ycUrl)
            else -> null
        }
    }

    override fun getFeatures(): Array<String> {
        return arrayOf("LOYALTY_REWARDS", "LOYALTY_AUCTIONS", "LOYALTY_ACHIEVEMENTS")
    }
}
