/*
 * Flat RecyclerView adapter for redeemed rewards, filled only through setData, which replaces the
 * list and redraws every row. getItemViewType reads each entry's reward type and returns 1 for a
 * sub-header and 2 otherwise. onCreateViewHolder inflates a sub-header for 1 and a redeemed reward
 * row for any other value. onBindViewHolder dispatches on the holder's class.
 */
package com.belravel.loyalty.rewards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belravel.loyalty.model.rewards.RedeemedReward
import com.belravel.nba.mobileapp.R

class RedeemedRewardsAdapter(private val mListener: RewardItemListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mContext: Context
    private var mRewardList : List<RedeemedReward>  = emptyList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mContext = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1 matches the sub-header code from getItemViewType; 2, and -1 for an empty list, both
        // take the reward row branch.
        if(viewType == 1){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.loyalty_reward_sub_header_item, parent, false)
            return SubHeaderViewHolder(view)
        }
        else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.loyalty_reward_item, parent, false)
            return RedeemedRewardViewHolder(view, mListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With an empty list, getItemCount is 0 and no row is bound, so this guard only skips
        // work.
        if(!mRewardList.isNullOrEmpty()){
            if(holder is RedeemedRewardViewHolder){
                holder?.bind(mRewardList.get(position))
            }else if(holder is SubHeaderViewHolder){
                holder?.bind(mRewardList.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        if(!mRewardList.isNullOrEmpty()){
            return mRewardList.size
        }
        else return 0
    }

    override fun getItemViewType(position: Int): Int {
        if(!mRewardList.isNullOrEmpty()){
            
            val reward = mRewardList.get(position).reward
            // A null reward makes both sides null, so they compare equal and the entry is treated
            // as a sub-header (type 1).
            return if(reward?.type == reward?.SUB_HEADER){
                1
            }
            else{
                2
            }
        }else return -1
    }

    /**
     * Stores the caller's list reference itself; notifyDataSetChanged then rebinds every visible
     * row.
     */
    fun setData(list: List<RedeemedReward>){
        mRewardList = list
        notifyDataSetChanged()
    }
}
