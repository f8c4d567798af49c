/*
 * Fills the H25 home card with a loyalty tier's name, badge image and up to two label/value pairs
 * placed left or right. bind applies the card style, then either asks the loader to fetch program
 * data when the card has none yet, or passes the program already on the card to
 * bindLoyaltyCardData. bindLoyaltyCardData sets the analytics minor type, finds the tier whose id
 * matches the first membership, and shows or hides each section from that tier's metadata. The
 * colour overrides colour labels and the tier name one way and values another.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobileapp.R
import java.util.Locale

/**
 * ViewHolder for the data to display in Card H25
 */
class CardLoyaltyH25ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    private val leftLabel: TextView = itemView.findViewById(R.id.card_h25_left_label)
    private val leftValue: TextView = itemView.findViewById(R.id.card_h25_left_value)
    private val tierBadge: ImageView = itemView.findViewById(R.id.card_h25_tier_logo)
    private val tierName: TextView = itemView.findViewById(R.id.card_h25_tier_name)
    private val rightValue: TextView = itemView.findViewById(R.id.card_h25_right_value)
    private val rightLabel: TextView = itemView.findViewById(R.id.card_h25_right_label)
    /**
     * Section containers are shown or hidden as a whole, while the label and value views inside
     * them are toggled one by one, so a section can appear with only its label.
     */
    private val leftInfoLayout: LinearLayout = itemView.findViewById(R.id.card_h25_linearLayout1)
    private val rightInfoLayout: LinearLayout = itemView.findViewById(R.id.card_h25_linearLayout3)
    private val tierLayout: LinearLayout = itemView.findViewById(R.id.card_h25_linearLayout2)

    override fun bind(card: ShadowCard) {

        updateStyling(card.style)

        if (Card.getLoyaltyHubProgramItem(card) == null) {
            // With no program on the card the loader gets the card and this holder's
            // adapterPosition; a null loader means nothing is requested.
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getLoyaltyHubProgramItem(card)?.let { bindLoyaltyCardData(it, card) }
        }
    }

    /**
     * A null loyaltyData changes nothing, so views keep whatever the previous bind left on them;
     * being public and taking the card too, this can be called outside bind.
     */
    fun bindLoyaltyCardData(loyaltyData: LoyaltyHubProgram?, card: ShadowCard) {
        //Sync function to update the card
        if (loyaltyData != null) {
            //Set the necessary analytics on the card object:
            this.cardView.redesignAnalyticsReporter.apply{
                // Analytics are set before any view changes, built from the card's content type,
                // analytics id and carousel position.
                overrideAnalyticsTypeMinor(
                    buildAnalyticsTypeMinor(
                        card.contentType,
                        card.analyticsId,
                        card.carouselPosition,
                        ""
                    )
                )
            }

            //Layout tiers information if data is present
            if (loyaltyData.tierMemberships.isNotEmpty()) {
                tierLayout.show()
                tierName.show()
                // Only the first membership id counts: with memberships ["gold", "silver"], a tier
                // with id "GOLD" is chosen because the match ignores case. If no tier matches, the
                // layout is shown but the name keeps its earlier text.
                loyaltyData.tiers.forEach { tier ->
                    //Once we find the current tier (by id), populate the tier information
                    if (tier.id.equals(loyaltyData.tierMemberships[0], ignoreCase = true)) {
                        tierName.text = tier.displayLabel
                        //Set tier image:
                        if(tier.badgeImageURL.isNotBlank()){
                            tierBadge.show()
                            Picasso.get().load(tier.badgeImageURL).into(tierBadge)
                        } else {
                            tierBadge.hide()
                        }


                        //Populate data left and right sections with tier metadata values
                        tier.metaData?.forEach { data ->
                            if (data.order != null) {
                                // Entries with a null order are skipped, and Locale.ROOT
                                // lowercasing lets "LEFT" and "Left" both match. A later entry for
                                // the same side overwrites an earlier one, and any other order
                                // hides both sections, even ones shown before: metadata [left,
                                // "center"] ends with neither side visible.
                                when (data.order?.lowercase(Locale.ROOT)) {
                                    "left" -> {
                                        leftInfoLayout.show()
                                        // For example, label "Points" with an empty value shows
                                        // the left section with only its label.
                                        if (!data.label.isNullOrEmpty()) {
                                            leftLabel.show()
                                            leftLabel.text = data.label
                                        } else {
                                            leftLabel.hide()
                                        }
                                        if (!data.value.isNullOrEmpty()) {
                                            leftValue.show()
                                            leftValue.text = data.value
                                        } else {
                                            leftValue.hide()
                                        }
                                    }
                                    "right" -> {
                                        rightInfoLayout.show()
                                        if (!data.label.isNullOrEmpty()) {
                                            rightLabel.show()
                                            rightLabel.text = data.label
                                        } else {
                                            rightLabel.hide()
                                        }
                                        if (!data.value.isNullOrEmpty()) {
                                            rightValue.show()
                                            rightValue.text = data.value
                                        } else {
                                            rightValue.hide()
                                        }
                                    }
                                    else -> {
                                        leftInfoLayout.hide()
                                        rightInfoLayout.hide()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without memberships the tier and both side sections are hidden.
                tierLayout.hide()
                leftInfoLayout.hide()
                rightInfoLayout.hide()
            }
        }
    }

    /**
     * Labels and tier name share the primary colour; values take the tertiary colour below.
     */
    override fun updateCardPrimaryTextColor(@ColorInt color: Int) {
        this.leftLabel.setTextColor(color)
        this.tierName.setTextColor(color)
        this.rightLabel.setTextColor(color)
    }

    override fun updateCardTertiaryTextColor(@ColorInt color: Int) {
        this.leftValue.setTextColor(color)
        this.rightValue.setTextColor(color)
    }
}
