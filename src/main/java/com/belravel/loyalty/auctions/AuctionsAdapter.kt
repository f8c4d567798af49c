/*
 * Feeds a list of auction rewards to a RecyclerView, inflating one AuctionItemViewHolder per row
 * and handing each the shared click listener. setData swaps the whole list and redraws every row.
 */
package com.belravel.loyalty.auctions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nba.mobileapp.R

class AuctionsAdapter(private val mListener: AuctionItemListener?) : RecyclerView.Adapter<AuctionItemViewHolder>() {

    /**
     * Set when the adapter is attached to a RecyclerView; reading it before that throws, as with
     * any lateinit property.
     */
    private lateinit var mContext: Context
    private var mAuctionsList: List<Reward> = ArrayList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mContext = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AuctionItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.loyalty_auction_item, parent, false), mListener)

    override fun onBindViewHolder(holder: AuctionItemViewHolder, position: Int) {
        if (mAuctionsList.isNotEmpty()) {
            holder.bind(mAuctionsList[position])
        }
    }

    override fun getItemCount(): Int {
        return if (mAuctionsList.isNotEmpty()) {
            mAuctionsList.size
        } else {
            0
        }
    }

    fun setData(list: List<Reward>) {
        // The list is kept as given, not copied; notifyDataSetChanged makes every visible row bind
        // again.
        mAuctionsList = list
        notifyDataSetChanged()
    }

}
