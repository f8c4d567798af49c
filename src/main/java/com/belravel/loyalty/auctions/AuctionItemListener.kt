package com.belravel.loyalty.auctions

import com.belravel.loyalty.model.rewards.Reward

/** Taps on the rows of the auctions list. */
interface AuctionItemListener {
    fun onAuctionItemClick(auction: Reward)
}
