/*
 * Fills a home-feed loyalty card with the member's reward image, current tier name and badge, and
 * up to two tier info panels placed left and right. bind either asks the loader to fetch data when
 * the card has no program attached yet, or passes the attached program to bindLoyaltyCardData,
 * which resets the panels and then shows only what the data supplies. Views are looked up once in
 * the constructor and reused on every bind, so the panels are hidden before the tier metadata
 * decides whether to show them again.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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

class CardLoyaltyH14ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {

    private val leftLabel: TextView = itemView.findViewById(R.id.card_loyalty_left_label)
    private val leftValue: TextView = itemView.findViewById(R.id.card_loyalty_left_value)
    private val tierBadge: ImageView = itemView.findViewById(R.id.card_loyalty_tier_logo)
    private val tierName: TextView = itemView.findViewById(R.id.card_loyalty_tier_name)
    private val rewardBadge: ImageView = itemView.findViewById(R.id.card_loyalty_reward_image)
    private val rightValue: TextView = itemView.findViewById(R.id.card_loyalty_right_value)

    private val leftInfoLayout : LinearLayout = itemView.findViewById(R.id.card_loyalty_linearLayout1)
    private val rightInfoLayout : LinearLayout = itemView.findViewById(R.id.card_loyalty_linearLayout3)
    private val tierLayout : LinearLayout = itemView.findViewById(R.id.card_loyalty_linearLayout2)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)

        // Program data is read from the card. When it is absent, the loader is asked to fetch it
        // for this adapter position. When it is present, it is bound at once. With a null loader,
        // a card without data gets only its styling.
        if (null == Card.getLoyaltyHubProgramItem(card)) {
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getLoyaltyHubProgramItem(card)?.let { bindLoyaltyCardData(it, card) }
        }
    }

    fun bindLoyaltyCardData(loyaltyData: LoyaltyHubProgram?, card: ShadowCard) {
        loyaltyData?.let {
            // The analytics type minor is rebuilt on every bind that has data, from the card's
            // content type, analytics id and carousel position, with an empty string as the last
            // argument.
            overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, ""))

            // A blank reward URL hides the badge, so a reused holder does not keep showing the
            // previous card's image.
            if (loyaltyData.rewardImageURL.isNotBlank()) {
                rewardBadge.show()
                Picasso.get().load(loyaltyData.rewardImageURL).into(rewardBadge)
            } else {
                rewardBadge.hide()
            }

            // Both panels start hidden on every bind. Only a metadata entry whose order is left or
            // right shows one again.
            leftInfoLayout.hide()
            rightInfoLayout.hide()

            // Only the first membership picks the tier. With no memberships, name and badge are
            // hidden, and the left/right panels stay hidden.
            if (loyaltyData.tierMemberships.isNotEmpty()) {
                tierName.show()
                // Show the tier that matches the member's first tier membership
                for (item in loyaltyData.tiers) {
                    // Ids are compared ignoring case, so tier id "Gold" matches membership "gold".
                    // The loop does not stop at a match, so if two tiers share the id, the later
                    // one sets the name, badge and panels last.
                    if (item.id.equals(loyaltyData.tierMemberships[0], true)) {
                        tierName.text = item.displayLabel
                        if (item.badgeImageURL.isNotBlank()) {
                            tierBadge.show()
                            Picasso.get().load(item.badgeImageURL).into(tierBadge)
                        } else {
                            tierBadge.hide()
                        }
                        val metaData = item.metaData
                        if (metaData != null) {
                            for (tierItem in metaData) {
                                // Entries with a null order are skipped. The rest are applied in
                                // list order, and a later entry with the same order overwrites the
                                // earlier text.
                                if(tierItem.order != null){
                                    // Lowercasing with Locale.ROOT makes "Left" and "LEFT" both
                                    // select the left panel, whatever the device locale.
                                    when (tierItem.order?.lowercase(Locale.ROOT)) {
                                        "left" -> {
                                            leftInfoLayout.show()
                                            // The label and the value are shown or hidden
                                            // independently, so the left panel can show just one
                                            // of them.
                                            if (tierItem.label.isNullOrEmpty()) {
                                                leftLabel.hide()
                                            } else {
                                                leftLabel.show()
                                                leftLabel.text = tierItem.label
                                            }
                                            if (tierItem.value.isNullOrEmpty()) {
                                                leftValue.hide()
                                            } else {
                                                leftValue.show()
                                                leftValue.text = tierItem.value
                                            }
                                        }
                                        "right" -> {
                                            rightInfoLayout.show()
                                            // The right panel shows only a value. Any label in the
                                            // entry is not used.
                                            if (tierItem.value.isNullOrEmpty()) {
                                                rightValue.hide()
                                            } else {
                                                rightValue.show()
                                                rightValue.text = tierItem.value
                                            }
                                        }
                                        else -> {
                                            // Any other order hides both panels, including one
                                            // shown by an earlier entry. With orders [left,
                                            // center], the left panel ends up hidden.
                                            leftInfoLayout.hide()
                                            rightInfoLayout.hide()
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            } else {
                tierName.hide()
                tierBadge.hide()
            }
        }
    }

    /**
     * The primary color goes to all four text views. The image views are not tinted.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        leftLabel.setTextColor(color)
        tierName.setTextColor(color)
        rightValue.setTextColor(color)
        leftValue.setTextColor(color)
    }
}
