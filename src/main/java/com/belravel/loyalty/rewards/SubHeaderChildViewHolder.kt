/*
 * Shows a Reward's headerTitle as a sub-header row in an expandable list; a null reward leaves the
 * label's previous text unchanged.
 */
package com.belravel.loyalty.rewards

import android.view.View
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nba.mobileapp.R

class SubHeaderChildViewHolder(itemView: View) : ChildViewHolder<Reward>(itemView) {

    private val mSubHeaderLabel: TextView = itemView.findViewById(R.id.loyalty_reward_sub_header)

    fun bind(reward: Reward?) {
        if (reward != null) {
            mSubHeaderLabel.text = reward.headerTitle
        }
    }
}
