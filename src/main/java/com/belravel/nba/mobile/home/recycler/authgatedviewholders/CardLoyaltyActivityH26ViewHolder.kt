/*
 * Shows one line of loyalty activity history: points earned, a title and a formatted date. bind
 * binds the AchievementHistory if the card carries one, then applies the card style either way.
 * Binding also overrides the analytics minor type, using the card's content type, analytics id and
 * carousel position. The update* overrides color the three texts and the separator.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.TextView
import com.belravel.loyalty.model.history.AchievementHistory
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobileapp.R

class CardLoyaltyActivityH26ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {

    private val dateValue: TextView = itemView.findViewById(R.id.card_loyalty_activity_date)
    private val titleValue: TextView = itemView.findViewById(R.id.card_loyalty_activity_title)
    /**
     * The separator is a TextView, so it takes its color from setTextColor through the tertiary
     * text override.
     */
    private val viewSeparator: TextView = itemView.findViewById(R.id.card_separator)
    private val pointsValue: TextView = itemView.findViewById(R.id.card_loyalty_activity_points)


    override fun bind(card: ShadowCard) {
        val loyaltyActivityItem = Card.getLoyaltyActivityItem(card)
        // A missing history item leaves the texts from an earlier bind of this recycled holder
        // unchanged.
        if (loyaltyActivityItem != null) {
            bindLoyaltyActivityData(loyaltyActivityItem, card)
        } 

        // Apply card styling
        val style = card.style
        updateStyling(style)
    }

    fun bindLoyaltyActivityData(history: AchievementHistory?, card: ShadowCard) {
        history?.let {

            // Set Analytic Type Minor override
            overrideAnalyticsTypeMinor(
                cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                    card.contentType,
                    card.analyticsId,
                    card.carouselPosition,
                    ""
                )
            )

            // The points are shown with plain toString and no locale grouping, so 1500 shows as
            // "1500".
            pointsValue.text = it.pointsEarned.toString()
            titleValue.text = it.title
            dateValue.text = it.getHistoryFormattedDate()
        }
    }

    /**
     * Points, title and date all share the primary text color.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        pointsValue.setTextColor(color)
        titleValue.setTextColor(color)
        dateValue.setTextColor(color)
    }

    /**
     * Only the separator uses the tertiary text color.
     */
    override fun updateCardTertiaryTextColor(color: Int) {
        viewSeparator.setTextColor(color)
    }
}
