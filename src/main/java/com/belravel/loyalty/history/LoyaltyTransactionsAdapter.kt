/*
 * Shows a flat list in which header entries and transaction entries are mixed; each entry's
 * itemType decides whether it becomes a header row or a transaction row. setTransactionList
 * replaces the list whole and redraws every row.
 */
package com.belravel.loyalty.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.getAmountByLocale
import com.belravel.loyalty.model.history.LoyaltyTransaction
import com.belravel.nba.mobileapp.R
import com.belravel.nba.mobileapp.databinding.LoyaltyItemTransactionBinding
import com.belravel.nba.mobileapp.databinding.LoyaltyItemTransactionHeaderBinding

/** The transactions list: a date header row, then that day's transactions (date, details, points or amount). */
class LoyaltyTransactionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mTransactionList: List<LoyaltyTransaction> = emptyList()

    class HeaderViewHolder(val binding: LoyaltyItemTransactionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class ItemViewHolder(val binding: LoyaltyItemTransactionBinding) : RecyclerView.ViewHolder(binding.root)

    fun setTransactionList(list: List<LoyaltyTransaction>) {
        mTransactionList = list
        notifyDataSetChanged()
    }

    /**
     * View type 1 is a header and 2 a transaction; onCreateViewHolder relies on the same numbers,
     * so both must change together.
     */
    override fun getItemViewType(position: Int): Int =
        if (mTransactionList[position].itemType == mTransactionList[position].HEADER) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) HeaderViewHolder(LoyaltyItemTransactionHeaderBinding.inflate(inflater, parent, false))
        else ItemViewHolder(LoyaltyItemTransactionBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val transaction = mTransactionList[position]
        if (holder is HeaderViewHolder) {
            holder.binding.loyaltyTransactionHeaderLabel.text = transaction.headerTitle
        } else if (holder is ItemViewHolder) {
            val context = holder.itemView.context
            holder.binding.loyaltyTransactionTime.text = transaction.getHistoryFormattedDate()
            // A null title falls back to the description; an empty title still shows as empty.
            holder.binding.loyaltyTransactionDetails.text = transaction.title ?: transaction.description
            holder.binding.loyaltyTransactionPoints.text =
                if (transaction.paymentMethod == transaction.CURRENCY_PAYMENT_METHOD) {
                    getAmountByLocale(transaction.price?.toDouble() ?: 0.0, "USD")
                } else {
                    "${transaction.points ?: 0} ${context.getString(R.string.loyalty_points_label)}"
                }
        }
    }

    override fun getItemCount(): Int = mTransactionList.size
}
