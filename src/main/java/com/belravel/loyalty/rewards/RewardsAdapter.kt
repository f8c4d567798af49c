/*
 * Feeds a flat list of Reward items to a RecyclerView, mixing sub-header rows and reward rows.
 * getItemViewType returns 1 for rewards whose type equals their SUB_HEADER and 2 otherwise.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder repeats the
 * type check and casts the holder to bind it. setData replaces the whole list.
 */
package com.belravel.loyalty.rewards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nba.mobileapp.R

class RewardsAdapter(private val mListener: RewardItemListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mContext = recyclerView.context
    }

    private var mRewardList: List<Reward?> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // 1 = sub header, anything else = reward item
        if (type == 1) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.loyalty_reward_sub_header_item, parent, false)
            return SubHeaderItemViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.loyalty_reward_item, parent, false)
            return RewardItemViewHolder(view, mListener)
        }
    }

    /**
     * The casts rely on onCreateViewHolder having built a holder from the same type decision made
     * in getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mRewardList.isNotEmpty()) {
            val reward: Reward? = mRewardList[position]
            if (!reward?.type.isNullOrEmpty() && reward?.type == reward?.SUB_HEADER) {
                (holder as SubHeaderItemViewHolder).bind(reward)
            } else {
                (holder as RewardItemViewHolder).bind(reward)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mRewardList.isNotEmpty()) {
            mRewardList.size
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (mRewardList.isNotEmpty()) {
            val reward: Reward? = mRewardList[position]
            // 2 = reward item, 1 = sub header
            return if (reward?.type != reward?.SUB_HEADER) 2 else 1
        }
        // -1 is returned only for an empty list, where getItemCount is 0 and no position is
        // requested.
        return -1
    }

    fun setData(data: List<Reward>) {
        // The caller's list is kept by reference and every row is rebound, with no per-item change
        // events.
        mRewardList = data
        notifyDataSetChanged()
    }
}
