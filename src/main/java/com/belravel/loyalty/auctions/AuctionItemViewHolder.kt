/*
 * Binds one auction Reward into a list row: it parses the reward's extra data for the image and
 * title, shows the bid and days-left rows only when those values are present, and forwards row
 * clicks to the listener. The holder is reused across rows, so each bind resets every view it may
 * have changed before filling it again.
 */
package com.belravel.loyalty.auctions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.loyalty.model.rewards.RewardExtraData
import com.belravel.nba.mobileapp.R

class AuctionItemViewHolder(itemView: View, private val mListener: AuctionItemListener?) : RecyclerView.ViewHolder(itemView) {

    private var extraData: RewardExtraData? = null
    private val mImageView: ImageView = itemView.findViewById(R.id.loyalty_auction_image)

    private val mTitleLabel: TextView = itemView.findViewById(R.id.loyalty_auction_title)

    private val mContext: Context = itemView.context

    private val mBidContainer: LinearLayout = itemView.findViewById(R.id.loyalty_auction_bid_container)

    private val mBidAmount: TextView = itemView.findViewById(R.id.loyalty_auction_bid_view)

    private val mTimeContainer: LinearLayout = itemView.findViewById(R.id.loyalty_auction_time_container)

    private val mTimeLeft: TextView = itemView.findViewById(R.id.loyalty_auction_time_view)

    private val mItemSeparator: View = itemView.findViewById(R.id.auction_item_separator)

    /**
     * A null auction leaves the row untouched, still showing whatever the previous bind put there.
     */
    fun bind(auction: Reward?) {
        //update UI
        if (null != auction) {
            itemView.setOnClickListener { mListener?.onAuctionItemClick(auction) }

            extraData = auction.getExtraData(auction.extraDataJSONString)

            // Picasso loads only a non-empty URL, and the URL is trimmed before loading.
            if (extraData?.imageURL.isNullOrEmpty().not()) {
                Picasso.get().load(extraData?.imageURL?.trim()).into(mImageView)
            } else {
                // Cancelling and clearing keeps a recycled row from showing the previous item's
                // image or receiving that item's late load.
                Picasso.get().cancelRequest(mImageView)
                mImageView.setImageDrawable(null)
            }

            mTitleLabel.text = extraData?.title
            // All optional rows start hidden on each bind, since a recycled holder may still show
            // them from an earlier item.
            mBidContainer.hide()
            mTimeContainer.hide()
            mItemSeparator.hide()

            auction.currentBid?.let {
                mBidContainer.show()
                mBidAmount.text = "${auction.currentBid} ${mContext.getString(R.string.loyalty_points_label)}"
            }

            auction.timeLeft?.let {
                mTimeContainer.show()
                mItemSeparator.show()
                // The divisor is 86,400,000, the milliseconds in a day, so a timeLeft of
                // 172,800,000 shows as "2 Days".
                mTimeLeft.text = "${(auction.timeLeft!!/(1000*60*60*24))} Days"
            }
        }
    }



}
