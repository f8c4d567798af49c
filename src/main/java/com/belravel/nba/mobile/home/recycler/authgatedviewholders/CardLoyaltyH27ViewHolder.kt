/*
 * Fills the H27 home card with a loyalty program's lifetime and redeemable point totals. bind
 * applies the card style, then asks the loader for data when the card carries no program, or hands
 * the program on the card to bindLoyaltyCardData. That method sets the analytics minor type, takes
 * optional label text and a deeplink from the card's additionalCardData map, and writes the two
 * totals.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R

/**
 * ViewHolder for the data to display in Card H27
 */
class CardLoyaltyH27ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {

    private val redeemableContainer: LinearLayout = itemView.findViewById(R.id.card_h27_redeem_points_container)
    private val redeemablePointsLabel: TextView = itemView.findViewById(R.id.card_h27_redeemable_points_label)
    private val redeemablePointsValue: TextView = itemView.findViewById(R.id.card_h27_redeemable_points)
    private val lifetimeContainer: LinearLayout = itemView.findViewById(R.id.card_h27_lifetime_points_container)
    private val lifetimePointsLabel: TextView = itemView.findViewById(R.id.card_h27_lifetime_points_label)
    private val lifetimePointsValue: TextView = itemView.findViewById(R.id.card_h27_lifetime_points)
    private val pointsContainer: LinearLayout = itemView.findViewById(R.id.card_h27_container)

    override fun bind(card: ShadowCard) {

        updateStyling(card.style)

        if (Card.getLoyaltyHubProgramItem(card) == null) {
            // With a null loader nothing is requested.
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getLoyaltyHubProgramItem(card)?.let { bindLoyaltyCardData(it, card) }
        }
    }

    /**
     * A null loyaltyData leaves labels, values and the click listener as the previous bind set
     * them.
     */
    fun bindLoyaltyCardData(loyaltyData: LoyaltyHubProgram?, card: ShadowCard) {
        //Sync function to update the card
        if (loyaltyData != null) {
            //Set the necessary analytics on the card object:
            this.cardView.redesignAnalyticsReporter.apply{
                overrideAnalyticsTypeMinor(
                    buildAnalyticsTypeMinor(
                        card.contentType,
                        card.analyticsId,
                        card.carouselPosition,
                        ""
                    )
                )
            }

            // A label changes only when its key is present; otherwise the view keeps its current
            // text, which on a recycled view may be an earlier card's.
            if (!card.additionalCardData.isNullOrEmpty() && card.additionalCardData!!.containsKey("lifetimePointsLabel")) {
                lifetimePointsLabel.text = card.additionalCardData!!["lifetimePointsLabel"]
            }

            if (!card.additionalCardData.isNullOrEmpty() && card.additionalCardData!!.containsKey("redeemablePointsLabel")) {
                redeemablePointsLabel.text = card.additionalCardData!!["redeemablePointsLabel"]
            }

            if(!card.additionalCardData.isNullOrEmpty() && card.additionalCardData!!.containsKey("deeplink") && !card.additionalCardData!!["deeplink"].isNullOrEmpty()){
                pointsContainer.setOnClickListener {
                    // The deeplink is read from the map at tap time, not at bind time; if
                    // YCUrlResolver.get() returns null the tap does nothing.
                    YCUrlResolver.get()?.resolveUrl(
                        YCUrl(card.additionalCardData!!["deeplink"]),
                        context
                    )
                }
            } else {
                // Clearing the listener stops a recycled view from opening an earlier card's
                // deeplink when this card has none or an empty one.
                pointsContainer.setOnClickListener(null)
            }

            // Totals are shown as their toString text with no formatting here, so 1500 appears as
            // "1500".
            lifetimePointsValue.text = loyaltyData.lifetimePoints.toString()
            redeemablePointsValue.text = loyaltyData.redeemablePoints.toString()
        }
    }

    override fun updateCardPrimaryTextColor(@ColorInt color: Int) {
        this.lifetimePointsValue.setTextColor(color)
        this.redeemablePointsValue.setTextColor(color)
    }

    /**
     * Labels take the secondary colour here, unlike H25 where labels take the primary one.
     */
    override fun updateCardSecondaryTextColor(@ColorInt color: Int) {
        this.redeemablePointsLabel.setTextColor(color)
        this.lifetimePointsLabel.setTextColor(color)
    }
}
