/*
 * Drives an expandable RecyclerView of reward sections. Each HeaderRewardItem becomes a header
 * row, and its Reward children become either sub-header rows or reward rows. The library calls
 * getChildViewType to pick a child's view type, then onCreateChildViewHolder to inflate the
 * matching layout. It then calls onBindChildViewHolder, which asks getChildViewType again and
 * casts the holder to match. Layouts come from an inflater that is set only once the adapter is
 * attached to a RecyclerView, so no view holder can be created before that.
 */
package com.belravel.loyalty.rewards

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.belravel.loyalty.model.rewards.HeaderRewardItem
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nba.mobileapp.R

class ExpandableRewardsAdapter(parentList: List<HeaderRewardItem>,
                               private val mListener: RewardItemListener?) : ExpandableRecyclerAdapter<HeaderRewardItem, Reward,
                             HeaderViewHolder, ChildViewHolder<Reward>>(parentList) {
    /**
     * Set in onAttachedToRecyclerView; reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInflater: LayoutInflater
    /**
     * Child view type codes returned by getChildViewType; both creation and binding branch on
     * them, so the two values must stay distinct.
     */
    private val SUB_HEADER_VIEW_TYPE = 1
    private val ITEM_VIEW_TYPE = 2

    private var mRewardList: List<Reward> = mutableListOf()
    private val TAG = "ExpandableAdapter"


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mInflater = LayoutInflater.from(recyclerView.context)
        Log.d(TAG, "onAttachedToRecyclerView")
    }

    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int {
        Log.d(TAG, "getChildViewType")
        val parentItem = parentList[parentPosition]
        val childItem = parentItem.childList[childPosition] as Reward
        val viewType = childItem.type
        // Compares against constants held on each Reward. A type that matches neither SUB_HEADER
        // nor ITEM falls back to the reward row, so an unknown type renders with
        // loyalty_reward_item.
        return if(viewType == childItem.SUB_HEADER){
            SUB_HEADER_VIEW_TYPE
        }
        else if(viewType == childItem.ITEM){
            ITEM_VIEW_TYPE
        }
        else ITEM_VIEW_TYPE
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): HeaderViewHolder {
        Log.d(TAG, "onCreateParentViewHolder")
        val view = mInflater.inflate(R.layout.loyalty_reward_header_item, parentViewGroup, false)
        return HeaderViewHolder(view)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): ChildViewHolder<Reward> {
        Log.d(TAG, "onCreateChildViewHolder")
        if (viewType == SUB_HEADER_VIEW_TYPE) {
            val view = mInflater. inflate(R.layout.loyalty_reward_sub_header_item, childViewGroup,
                    false)
            return SubHeaderChildViewHolder(view)
        } else {
            val view = mInflater.inflate(R.layout.loyalty_reward_item, childViewGroup,
                    false)
            // Only reward rows receive the click listener.
            return RewardChildViewHolder(view, mListener)
        }
    }

    override fun onBindChildViewHolder(childViewHolder: ChildViewHolder<Reward>, parentPosition: Int, childPosition: Int, child: Reward) {
        Log.d(TAG, "onBindChildViewHolder")
        // Recomputes the type from the data rather than from the holder. The cast below holds only
        // while the child at this position has kept the type it had when its holder was created.
        val viewType = getChildViewType(parentPosition, childPosition)
        if(viewType == SUB_HEADER_VIEW_TYPE) {
            val holder = childViewHolder as SubHeaderChildViewHolder
            holder.bind(child)
        }
        else if(viewType == ITEM_VIEW_TYPE){
            val holder = childViewHolder as RewardChildViewHolder
            holder.bind(child)
        }
    }

    override fun onBindParentViewHolder(parentViewHolder: HeaderViewHolder, parentPosition: Int, parent: HeaderRewardItem) {
        Log.d(TAG, "onBindParentViewHolder")
        parentViewHolder.bind(parent)
    }

    fun setupParentList(){

    }

    fun setupChildList(){

    }
}
