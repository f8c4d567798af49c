package com.belravel.loyalty.rewards

import com.belravel.loyalty.model.rewards.RedeemedReward
import com.belravel.loyalty.model.rewards.Reward

/** Taps on the rows of the rewards lists. */
interface RewardItemListener {
    fun onAvailableRewardClick(reward: Reward)
    fun onRedeemedRewardClick(redeemedReward: RedeemedReward)
}
