/*
 * Row holder that looks up its sub-header label once and fills it with a reward's headerTitle.
 */
package com.belravel.loyalty.rewards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nba.mobileapp.R

/** Sub-header row of the flat rewards list: the group's title. */
class SubHeaderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mSubHeaderLabel: TextView = itemView.findViewById(R.id.loyalty_reward_sub_header)

    fun bind(reward: Reward?) {
        // A null reward leaves the label as it was, so a recycled row can keep the previous title.
        if (reward != null) {
            mSubHeaderLabel.text = reward.headerTitle
        }
    }
}
