package com.belravel.loyalty.rewards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.model.rewards.RedeemedReward
import com.belravel.nba.mobileapp.R

/** Sub-header row of the redeemed rewards list: the title its reward carries. */
class SubHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mSubHeaderLabel: TextView = itemView.findViewById(R.id.loyalty_reward_sub_header)

    fun bind(redeemedReward: RedeemedReward) {
        mSubHeaderLabel.text = redeemedReward.reward?.headerTitle
    }
}
