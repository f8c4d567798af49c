/*
 * Shows one Reward as a child row of an expandable list built on the bignerdranch ChildViewHolder.
 * The constructor looks up every row view once. bind then fills those views from the reward and
 * from the extra data returned by getExtraData, chooses between a currency price and a points
 * amount, and switches between a plain-price layout and an auction layout with bid and time left.
 * Clicks report the bound reward to the optional RewardItemListener. Holders are reused across
 * rows, so every branch in bind sets both the shown and the hidden states instead of relying on
 * the layout's defaults.
 */
package com.belravel.loyalty.rewards

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.loyalty.getAmountByLocale
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.loyalty.model.rewards.RewardExtraData
import com.belravel.nba.mobileapp.R

class RewardChildViewHolder(itemView: View, private val mListener: RewardItemListener?) : ChildViewHolder<Reward>(itemView) {
    private val mContext: Context
    private val mImageView: ImageView = itemView.findViewById(R.id.loyalty_reward_image)
    private val mAmountView: TextView = itemView.findViewById(R.id.loyalty_reward_amount_view)
    private val mTitleLabel: TextView = itemView.findViewById(R.id.loyalty_reward_title)
    private val mExtraDetailView: TextView = itemView.findViewById(R.id.loyalty_reward_extra_detail_view)
    private val mBidContainer: LinearLayout = itemView.findViewById(R.id.loyalty_reward_bid_container)
    private val mBidAmount: TextView = itemView.findViewById(R.id.loyalty_reward_bid_view)
    private val mTimeContainer: LinearLayout = itemView.findViewById(R.id.loyalty_reward_time_container)
    private val mTimeLeft: TextView = itemView.findViewById(R.id.loyalty_reward_time_view)
    private val mItemSeparator: View = itemView.findViewById(R.id.item_separator)
    private var extraData: RewardExtraData? = null

    init {
        mContext = itemView.context
    }

    /**
     * A null reward changes nothing, so the row keeps whatever the previous bind put there.
     */
    fun bind(reward: Reward?) {
        if (reward != null) {
            // The listener is set again on each bind so the lambda captures the reward shown now,
            // not one from an earlier use of this holder.
            itemView.setOnClickListener {mListener?.onAvailableRewardClick(reward)}
            extraData = reward.getExtraData(reward.extraDataJSONString)
            // Loads only a non-empty URL, trimmed of padding; with no URL the image view is
            // cleared.
            if (extraData?.imageURL != null && !extraData?.imageURL.isNullOrEmpty()) {
                Picasso.get().load(extraData?.imageURL?.trim()).into(mImageView)
            } else {
                // Cancelling stops an earlier Picasso load, started for a reused holder, from
                // filling the image after it has been cleared.
                Picasso.get().cancelRequest(mImageView)
                mImageView.setImageDrawable(null)
            }
            mTitleLabel.text = extraData?.title

            // A case-insensitive match on reward.CURRENCY_PAYMENT_METHOD passes price and
            // currencyCode to getAmountByLocale. Any other or missing method shows points: for
            // example, 500 points gives "500 " followed by the loyalty_points_label string.
            if (!reward.paymentMethod.isNullOrEmpty() && reward.paymentMethod.equals(reward.CURRENCY_PAYMENT_METHOD,true)) {
                mAmountView.text = getAmountByLocale(reward.price,reward.currencyCode)
            } else {
                var pointsLabel = reward.points.toString() + " " + mContext.getString(R.string.loyalty_points_label)
                mAmountView.text = pointsLabel
            }
            if(!reward.messageDetail.isNullOrEmpty()){
                show(mExtraDetailView)
                mExtraDetailView.text = reward.messageDetail
            }else{
                hide(mExtraDetailView)
            }
            if(!reward.category.isNullOrEmpty() && reward.category.equals("AUCTION",true)){
                hide(mAmountView)
                if(reward.currentBid != null){
                    show(mBidContainer)
                    val pointsLabel = reward.currentBid.toString() + " " + mContext.getString(R.string.loyalty_points_label)
                    mBidAmount.text = pointsLabel
                }else{
                    hide(mBidContainer)
                }
                if(reward.timeLeft != null){
                    show(mTimeContainer)
                    show(mItemSeparator)
                    // The divisor is 86,400,000, the number of milliseconds in a day, so a
                    // timeLeft of 172,800,000 gives "2 Days".
                    val days = reward.timeLeft!! / (24 * 60 * 60 * 1000)
                    val timeLeftLabel = "$days Days"
                    mTimeLeft.text = timeLeftLabel
                }else{
                    hide(mTimeContainer)
                    hide(mItemSeparator)
                }
            }else{
                hide(mBidContainer)
                hide(mTimeContainer)
                hide(mItemSeparator)
                show(mAmountView)
            }
        }
    }
}
