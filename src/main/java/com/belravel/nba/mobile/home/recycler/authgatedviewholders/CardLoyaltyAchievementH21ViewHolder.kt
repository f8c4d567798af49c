/*
 * Shows one loyalty achievement as a tappable card with a logo, a title and a points total. bind
 * takes the achievement from the card, binds it if present, and then applies the card style either
 * way. bindAchievementData overrides the analytics minor type, reads the title and logo URL from
 * the achievement's extra data, and installs a click handler. That handler opens
 * AchievementDetailActivity with the achievement and, when the provider supplies it, title bar
 * data. The update* overrides send palette colors to the text, the logo and the expand icon.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.loyalty.achievements.AchievementDetailActivity
import com.belravel.loyalty.model.achievement.Achievement
import com.belravel.loyalty.model.achievement.AchievementExtraData
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobileapp.R
import java.io.Serializable

/**
 * ViewHolder to be used to display loyalty achievement summary containing image, title and points earned for this Achievement
 */
class CardLoyaltyAchievementH21ViewHolder(itemView: View, private val provider: MiscDataProvider?) : BaseViewHolder(itemView) {

    private val achievementImage : ImageView = itemView.findViewById(R.id.card_loyalty_achievement_logo)
    private val achievementTitle : TextView = itemView.findViewById(R.id.card_loyalty_achievement_title)
    private val achievementPoints : TextView = itemView.findViewById(R.id.card_loyalty_achievement_points)
    /**
     * The expand icon is only touched by the primary tint color override.
     */
    private val expandIcon : ImageView = itemView.findViewById(R.id.card_expand_icon)
    /**
     * The root container carries the click listener that opens the detail screen.
     */
    private val parentContainer : ViewGroup = itemView.findViewById(R.id.card_root_container)

    override fun bind(card: ShadowCard) {
        val achievementItem = Card.getLoyaltyAchievementItem(card)
        // With no achievement, nothing is rebound. The texts, logo and click listener from an
        // earlier bind of this recycled holder stay in place.
        if(achievementItem != null) bindAchievementData(achievementItem, card)
        
        // Apply card styling
        val style = card.style
        // Styling runs after the data bind, so style colors are applied last.
        updateStyling(style)
    }


    /**
     * Bind achievement data to the card views
     * Also overrides analytic minor type
     *
     */
    fun bindAchievementData(achievement: Achievement?, card: ShadowCard) {

        achievement?.let {

            // The minor type is built from the card's content type, analytics id and carousel
            // position, with an empty string as the last argument.
            overrideAnalyticsTypeMinor(
                cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                    card.contentType,
                    card.analyticsId,
                    card.carouselPosition,
                    ""
                )
            )

            // Gather image and title from the achievement's extra data
            val extraData : AchievementExtraData? = it.getExtraData(it.extraDataJSONString)
            // When the extra data is null, the title is set to null, and the TextView shows it as
            // empty.
            achievementTitle.text = extraData?.title
            // Combines the raw points with the localized label, for example 50 points becomes "50
            // " followed by the label text.
            achievementPoints.text = "${it.points} ${context.getString(R.string.loyalty_points_label)}"

            // Get the Logo image
            if (extraData != null && !extraData.logoUrl.isNullOrEmpty()) {
                // The image view is shown only when the extra data has a non-empty logoUrl.
                // Otherwise it is hidden.
                achievementImage.show()
                // Picasso loads the logo asynchronously into the view after it is shown.
                Picasso.get().load(extraData.logoUrl).into(achievementImage)
            } else {
                // Hiding the logo also clears out a logo left visible by an earlier bind of this
                // holder.
                achievementImage.hide()
            }

            // Launch Achievement detail view on click of the Card
            parentContainer.setOnClickListener {
                // Each bind replaces the listener, so a click always opens the achievement from
                // the latest bind.
                val achievementDetailActivityIntent = Intent(context, AchievementDetailActivity::class.java)
                achievementDetailActivityIntent.putExtra(AchievementDetailActivity.ACHIEVEMENT_ITEM, achievement)
                // The provider is asked at click time rather than at bind time. With no provider
                // or no data, the intent carries only the achievement.
                val dynamicTitleBarData = provider?.getDynamicTitleBarData()
                if(dynamicTitleBarData != null) {
                    // The title bar data must be Serializable. Otherwise the cast throws when the
                    // card is tapped.
                    achievementDetailActivityIntent.putExtra(AchievementDetailActivity.TITLEBAR_DATA, dynamicTitleBarData as Serializable)
                }
                context.startActivity(achievementDetailActivityIntent)
            }
        }
    }

    /**
     * The title and the points share the primary text color.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        achievementTitle.setTextColor(color)
        achievementPoints.setTextColor(color)
    }

    /**
     * The secondary tint is applied as a color filter over the loaded logo image.
     */
    override fun updateCardSecondaryTintColor(color: Int) {
        achievementImage.setColorFilter(color)
    }

    override fun updateCardPrimaryTintColor(color: Int) {
        expandIcon.setColorFilter(color)
    }
}
