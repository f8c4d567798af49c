/*
 * Shows the member's lifetime points on a home-feed loyalty card, with an optional label taken
 * from the card's extra data. bind requests data through the loader when the card has none
 * attached, or binds the attached program directly. bindLoyaltyCardData then sets the points text
 * and, when supplied, replaces the label.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.TextView
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobileapp.R

class CardLoyaltyH24ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    private val pointsValue: TextView = itemView.findViewById(R.id.card_loyalty_lifetime_points)
    private val pointsLabel: TextView = itemView.findViewById(R.id.card_loyalty_lifetime_points_label)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)

        // When no program data is attached yet, the loader fetches it for this position. A null
        // loader leaves the card with only its styling.
        if (null == Card.getLoyaltyHubProgramItem(card)) {
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getLoyaltyHubProgramItem(card)?.let { bindLoyaltyCardData(it, card) }
        }
    }

    fun bindLoyaltyCardData(loyaltyData: LoyaltyHubProgram?, card: ShadowCard) {
        loyaltyData?.let {
            overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, ""))

            // The lifetime total is written through toString, without any formatting here.
            pointsValue.text = loyaltyData.lifetimePoints.toString()

            // Only a non-empty extra-data map with the lifetimePointsLabel key replaces the label.
            // Without it, the label keeps its earlier text from the layout or a previous bind.
            if (card.additionalCardData != null && !card.additionalCardData.isNullOrEmpty()) {
                if (card.additionalCardData.containsKey("lifetimePointsLabel")) {
                    pointsLabel.text = card.additionalCardData["lifetimePointsLabel"]
                }
            }
        }
    }

    /**
     * The number takes the primary color, and the label takes the secondary color.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        pointsValue.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        pointsLabel.setTextColor(color)
    }
}
