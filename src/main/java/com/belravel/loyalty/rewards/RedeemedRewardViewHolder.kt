package com.belravel.loyalty.rewards

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.loyalty.getAmountByLocale
import com.belravel.loyalty.model.rewards.RedeemedReward
import com.belravel.loyalty.model.rewards.RewardExtraData
import com.belravel.nba.mobileapp.R

//View holder for a redeemed reward list item
//The label on the image shows the state of the redeemed reward
class RedeemedRewardViewHolder(itemView: View, private val mListener: RewardItemListener?) : RecyclerView.ViewHolder(itemView) {
    private val mImageView: ImageView = itemView.findViewById(R.id.loyalty_reward_image)
    private val mOverlayView: View = itemView.findViewById(R.id.loyalty_reward_image_overlay)
    private val mImageLabel: TextView = itemView.findViewById(R.id.loyalty_reward_image_label)
    private val mAmountView: TextView = itemView.findViewById(R.id.loyalty_reward_amount_view)
    private val mQuantityView: TextView = itemView.findViewById(R.id.loyalty_reward_quantity_view)
    private val mTitleLabel: TextView = itemView.findViewById(R.id.loyalty_reward_title)
    private val mContext: Context = itemView.context

    private val mBidContainer: LinearLayout = itemView.findViewById(R.id.loyalty_reward_bid_container)
    private val mBidAmount: TextView = itemView.findViewById(R.id.loyalty_reward_bid_view)
    private val mTimeContainer: LinearLayout = itemView.findViewById(R.id.loyalty_reward_time_container)
    private val mTimeLeft: TextView = itemView.findViewById(R.id.loyalty_reward_time_view)
    private val mItemSeparator: View = itemView.findViewById(R.id.item_separator)

    /**
     * This is parsed again from the reward's JSON string on every bind, so it always holds the
     * most recently bound item's data.
     */
    private var extraData: RewardExtraData? = null

    //The RecyclerView Adapter will give this ViewHolder a RedeemedReward item
    //If a Redeemed Reward is clicked, the mListener receives it in this ViewHolder
    fun bind(item: RedeemedReward?){
            // A null item, or one with no reward, changes nothing. The views and the click
            // listener stay as the last binding left them.
            if (item == null) return
            item.reward?.let { reward ->
                itemView.setOnClickListener {
                    mListener?.onRedeemedRewardClick(item)
                }

                extraData = reward.getExtraData(reward.extraDataJSONString)
                Picasso.get().cancelRequest(mImageView)
                mImageView.setImageDrawable(null)
                extraData?.imageURL?.let { imageURL ->
                    if (!imageURL.isNullOrEmpty()) {
                        Picasso.get().load(extraData?.imageURL?.trim()).into(mImageView)
                    }
                }
                mTitleLabel.text = extraData?.title

                //Order Payment can either be in points or currency
                //Check the paymentMethod field to determine how to display
                val paymentMethod = reward.paymentMethod
                // The currency match ignores case. Any other payment method, including a missing
                // one, shows the points price instead.
                if(!paymentMethod.isNullOrEmpty() && reward.paymentMethod.equals(reward.CURRENCY_PAYMENT_METHOD, true)){
                    mAmountView.text = getAmountByLocale(reward.price, reward.currencyCode)
                }
                else{
                    // For example, 500 points shows as "500 " followed by the localized points
                    // label.
                    mAmountView.text = reward.points.toString() + " " + mContext.getString(R.string.loyalty_points_label)
                }
                show(mQuantityView)
                mQuantityView.text = "QTY: " + item.quantity.toString()

                //Determine if this reward is an auction or regular reward from reward.category
                val category = reward.category
                // "AUCTION" is matched ignoring case. Auction rows hide the price and may show the
                // current bid and the time left instead.
                if(!category.isNullOrEmpty() && reward.category.equals("AUCTION", true)){
                    hide(mAmountView)
                    // Each auction container is shown only when its value is present. It is
                    // hidden when the value is null.
                    hide(mBidContainer)
                    reward.currentBid?.let {
                        show(mBidContainer)
                        mBidAmount.text = reward.currentBid.toString() + " " + mContext.getString(R.string.loyalty_points_label)
                    }

                    hide(mTimeContainer)
                    hide(mItemSeparator)
                    reward.timeLeft?.let {
                        show(mTimeContainer)
                        show(mItemSeparator)
                        // 86,400,000 is the number of milliseconds in a day, so timeLeft is read
                        // as milliseconds. For example, 172,800,000 shows "2 Days".
                        val timeLeftInDays = reward.timeLeft!! / 86400000
                        val timeLeftLabel = "$timeLeftInDays Days"
                        mTimeLeft.text = timeLeftLabel
                    }
                }
                else{
                    hide(mBidContainer)
                    hide(mTimeContainer)
                    hide(mItemSeparator)
                    show(mAmountView)
                }

                populateOverlay(item)
            }
    }

    //This method checks the state of a previously redeemed reward
    //A reward redeemed by the user shows no overlay; a transferred, accepted or claimed reward
    //shows the overlay with the matching label
    private fun populateOverlay(item: RedeemedReward){
        if(item.isRedeemed == true){
            mImageLabel.text = mContext.getString(R.string.item_redeemed_label)
            hide(mOverlayView)
            hide(mImageLabel)
        }
        else if(item.isRetractable == true){
            mImageLabel.text = mContext.getString(R.string.item_transferred_label)
            show(mImageLabel)
            show(mOverlayView)
        }
        else if(item.isAcceptable == true){
            mImageLabel.text = mContext.getString(R.string.item_accepted_label)
            show(mImageLabel)
            show(mOverlayView)
        }
        else if(item.isClaimable == false){
            mImageLabel.text = mContext.getString(R.string.item_claimed_label)
            show(mImageLabel)
            show(mOverlayView)
        }
        else{
            hide(mOverlayView)
            hide(mImageLabel)
        }
    }
}
