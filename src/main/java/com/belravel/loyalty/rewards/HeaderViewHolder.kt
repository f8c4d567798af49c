/*
 * Binds a reward section header row. bind writes the header title into its label. The expandable
 * library calls onExpansionToggled whenever the section opens or closes, and each call leaves
 * exactly one of the two icons visible.
 */
package com.belravel.loyalty.rewards

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.loyalty.model.rewards.HeaderRewardItem
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nba.mobileapp.R

class HeaderViewHolder(itemView: View) : ParentViewHolder<HeaderRewardItem, Reward>(itemView) {
    private val mFeaturedLabel : TextView = itemView.findViewById(R.id.loyalty_featured_item_header)
    private val mExpandView: ImageView = itemView.findViewById(R.id.loyalty_reward_expand_icon)
    private val mCollapseView: ImageView = itemView.findViewById(R.id.loyalty_reward_collapse_icon)
    private val mItemContainer: LinearLayout = itemView.findViewById(R.id.loyalty_featured_item_container)

    fun bind(item: HeaderRewardItem?){
        // A null item leaves whatever title the recycled row already shows.
        item?.let {
            mFeaturedLabel.text = it.headerTitle
        }
    }

    override fun onExpansionToggled(expanded: Boolean) {
        // The super call lets the library record the new state before the icons change.
        super.onExpansionToggled(expanded)
        // When expanded, the expand icon is shown and the collapse icon hidden; when collapsed,
        // the reverse.
        if(expanded){
            show(mExpandView)
            hide(mCollapseView)

        }
        else{
            hide(mExpandView)
            show(mCollapseView)
        }
    }

}
