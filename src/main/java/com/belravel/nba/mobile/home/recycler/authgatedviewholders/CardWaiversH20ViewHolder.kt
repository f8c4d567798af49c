/*
 * Renders one home-feed card that shows either an account's waiver status or, when the item has no
 * account, a prompt to add a sub-account. bind asks the optional loader for data while the card
 * has no waiver item and draws nothing until an item is attached. Drawing switches between the
 * waiver and sub-account containers, picks completed or incomplete styling, and wires click
 * handlers that open the waiver or add-sub-account screens. updateBackground builds one rounded,
 * bordered drawable, puts it on the card container and both inner containers, and matches the
 * CardView corner radius.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.UiUtils
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.waivers.model.waivers.AccountWaiver
import com.belravel.nba.mobile.waivers.ui.AddSubAccountActivity
import com.belravel.nba.mobile.waivers.ui.WaiversActivity
import com.belravel.nba.mobileapp.R

import java.text.SimpleDateFormat
import java.util.Date

class CardWaiversH20ViewHolder(
    itemView: View,
    private val loader: RecyclerViewDataLoader?
) : BaseViewHolder(itemView) {

    private val waiverContainer: ViewGroup = itemView.findViewById(R.id.waivers_item_container)
    private val waiverStatusLabel: TextView = itemView.findViewById(R.id.waiver_status_label)
    private val waiverStatusIcon: ImageView = itemView.findViewById(R.id.waiver_status_icon)
    private val waiverTimestampLabel: TextView = itemView.findViewById(R.id.waiver_timestamp_label)
    private val waiverTypeIcon: ImageView = itemView.findViewById(R.id.waiver_type_icon)
    private val waiverTypeLabel: TextView = itemView.findViewById(R.id.waiver_type_label)
    private val waiverAccountLabel: TextView = itemView.findViewById(R.id.waiver_account_label)

    private val subAccountContainer: ViewGroup = itemView.findViewById(R.id.waivers_subaccount_container)
    private val subAccountLabelView: TextView = itemView.findViewById(R.id.waiver_subaccount_label)
    private val addAubAccountIcon: ImageView = itemView.findViewById(R.id.waiver_subaccount_icon)

    override fun bind(card: ShadowCard) {
        // With no waiver item yet, the loader is asked for data at the current adapter position;
        // when the loader is null, nothing is requested.
        if (Card.getWaiverItem(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        }

        // The item is read again rather than reused, so an item attached by now is drawn in this
        // same call.
        Card.getWaiverItem(card)?.let { waiverItem ->
            this.bindWaiverItem(waiverItem, card)
            updateStyling(card.style)
        }
    }

    private fun bindWaiverItem(waiverItem: AccountWaiver, card: ShadowCard) {
        // The minor analytics type is built from the card's content type, analytics id and
        // carousel position, with an empty last argument.
        overrideAnalyticsTypeMinor(
            cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                card.contentType,
                card.analyticsId,
                card.carouselPosition,
                ""
            )
        )

        // A null account shows only the sub-account prompt; an account with a null waiver leaves
        // both containers' visibility as it was.
        if (waiverItem.account != null) {
            if (waiverItem.waiver != null) {
                show(waiverContainer)
                hide(subAccountContainer)
                val waiver = waiverItem.waiver
                waiverTypeLabel.text = waiver?.title
                waiverAccountLabel.text = waiverItem.account?.getName()
                // Only an account known to be unsigned is treated as incomplete
                if (waiverItem.account?.isSigned() != false) {
                    waiverStatusIcon.setImageResource(R.drawable.icon_check)
                    // Clearing the listener matters because a recycled holder may still carry the
                    // click handler set by an earlier incomplete bind.
                    waiverContainer.setOnClickListener(null)
                    waiverStatusLabel.text = "COMPLETED"
                    waiverStatusLabel.setTextColor(card.style.getCardSecondaryTintColor(context))
                    // formatDate returns an empty string for a null timestamp or a failed format,
                    // and in that case the timestamp label is hidden.
                    formatDate(waiverItem.account?.getSignedTimestamp()).let { date ->
                        if (date.isNotEmpty()) {
                            show(waiverTimestampLabel)
                            waiverTimestampLabel.text = "Signed: $date"
                        } else {
                            hide(waiverTimestampLabel)
                        }
                    }
                    waiverStatusIcon.setColorFilter(card.style.getCardSecondaryTintColor(context))
                    updateBackground(
                        card.style.getCardBGColor(context),
                        card.style.getCardSecondaryTintColor(context),
                        card.style.cardCornerRadius.radiusInDp
                    )
                } else {
                    waiverStatusIcon.setImageResource(R.drawable.icon_unchecked)
                    waiverStatusLabel.text = "INCOMPLETE"
                    hide(waiverTimestampLabel)
                    // The click opens the waiver screen for this waiver's id; the waiver is
                    // checked for null again inside the handler.
                    waiverContainer.setOnClickListener {
                        waiverItem.waiver?.let {
                            val intent: Intent = WaiversActivity.buildIntent(
                                context,
                                waiverItem,
                                "WAIVERS",
                                it.id,
                                ""
                            )
                            context.startActivity(intent)
                        }
                    }
                    updateBackground(card.style.getCardBGColor(context), card.style.getCardBorderColor(context), card.style.cardCornerRadius.radiusInDp)
                }

                // The type is compared case-insensitively against two values; any other, empty or
                // null type leaves the icon as it was.
                val iconType = waiver?.type
                if (!iconType.isNullOrEmpty()) {
                    if (iconType.lowercase() == "event waiver") {
                        waiverTypeIcon.setImageResource(R.drawable.icon_edit)
                    } else if (iconType.lowercase() == "designated driver") {
                        waiverTypeIcon.setImageResource(R.drawable.icon_vehicle)
                    }
                }
            }
        } else {
            hide(waiverContainer)
            show(subAccountContainer)
        }

        // This handler is set on every bind, whichever branch ran above.
        subAccountContainer.setOnClickListener {
            val intentAddSubAccount: Intent = AddSubAccountActivity.buildIntent(
                context,
                waiverItem,
                "WAIVERS_ADD_SUBACCOUNT",
                "",
                ""
            )
            context.startActivity(intentAddSubAccount)
        }
    }

    /**
     * Formats epoch milliseconds as 12-hour time with an AM/PM marker followed by year/month/day,
     * using the default locale and time zone; any exception is printed and an empty string is
     * returned.
     */
    fun formatDate(timestamp: Long?): String {
        var formattedString = ""
        try {
            timestamp?.let {
                val dateFormat = SimpleDateFormat("hh:mm aa yyyy/MM/dd")
                val date = Date(it)
                formattedString = dateFormat.format(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formattedString
    }

    /**
     * The border is 2 wide, and borderRadius is taken in dp; itemView must be a CardView, or the
     * final cast throws.
     */
    fun updateBackground(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        val background: GradientDrawable =
            getStyledRectangleDrawable(GradientDrawable(), cardBGColor, cardBorderColor, 2, borderRadius)
        val d = UiUtils.dpToPixels(borderRadius).toFloat()
        // The eight values are the x and y radii of the four corners in pixels, so every corner
        // gets the same rounding.
        background.cornerRadii = floatArrayOf(d, d, d, d, d, d, d, d)
        // One drawable instance is shared by the three views, so all of them show the same fill,
        // border and corners.
        container?.background = background
        waiverContainer.background = background
        subAccountContainer.background = background
        (itemView as CardView).radius = UiUtils.dpToPixels(borderRadius).toFloat()
    }
}
