/*
 * Fills a leaderboard row for one user from a card and highlights the row when it belongs to the
 * signed-in account. bind applies the card style first, then either asks the optional loader for
 * data or binds the leaderboard user already stored on the card. bindUserData recolors the rank
 * badge, name and score, shows the decorator, and may repaint the card, but only when the account
 * id matches the row's user id. The update* overrides each send one palette color to one view.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import com.bumptech.glide.Glide
import com.belravel.common.android.ui.fonts.FontTextView
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.picks.model.leaderboard.LeaderboardUser
import com.belravel.nba.mobileapp.R
import de.hdodenhof.circleimageview.CircleImageView
import java.text.NumberFormat
import java.util.Locale

class CardLeaderboardUserG37 (itemView: View, private val loader: RecyclerViewDataLoader?):
    BaseViewHolder(itemView) {

    private val userScore: FontTextView = itemView.findViewById(R.id.card_user_score)
    private val userHeadshot: CircleImageView = itemView.findViewById(R.id.card_user_headshot)
    private val userName: FontTextView = itemView.findViewById(R.id.card_user_name)
    private val userRank: FontTextView = itemView.findViewById(R.id.card_user_rank)
    private val decorator: View = itemView.findViewById(R.id.card_user_decorator)

    override fun bind(card: ShadowCard) {

        val cardStyling = card.style
        updateStyling(cardStyling)

        // When the card has no leaderboard user yet, nothing is bound. The loader, if present, is
        // asked for this card at the holder's current adapter position. With a null loader, the
        // views keep whatever an earlier bind left in them.
        if (Card.getLeaderboardUserItem(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getLeaderboardUserItem(card)?.let { bindUserData(it, card.style) }
        }
    }

    private fun bindUserData(userData: LeaderboardUser, style: Style){

        // The decorator is hidden on every bind so that a recycled holder does not keep the
        // current-user highlight from an earlier row.
        decorator.visibility = View.GONE
        if (BelravelAccountManager.isUserAuthenticated()) {
            // The row is highlighted only for an authenticated user whose id is neither null nor
            // blank and equals the row's userId. The blank check keeps a blank account id from
            // matching a blank userId.
            if (!BelravelAccountManager.getYinzId().isNullOrBlank() && userData.userId == BelravelAccountManager.getYinzId()) {
                //set rank background color
                val rankbg = userRank.background
                // Tints the existing rank background drawable in place and assigns it back, so the
                // badge shape is kept while its color changes.
                rankbg.setTint(style.getCardSecondaryTintColor(context))
                userRank.background = rankbg
                userRank.setTextColor(style.getCardSecondaryTintTextColor(context))
                userName.setTextColor(style.getCardTertiaryTextColor(context))
                userScore.setTextColor(style.getCardTertiaryTextColor(context))
                //show the decorator
                decorator.show()
                //if no background image is set
                if(style.cardBackgroundImageUrl.isNullOrEmpty()) {
                    // The card background and border are repainted only when the style has no
                    // background image URL. This uses the tertiary tint text color, the border
                    // color and the style's corner radius in dp.
                    updateBackgroundAndBorderColor(
                        style.getCardTertiaryTintTextColor(context),
                        style.getCardBorderColor(context),
                        (style.cardCornerRadius).radiusInDp)
                }
            }
        }
        // Uses the device locale's number grouping, so a score of 12345 shows as "12,345" in a US
        // locale.
        userScore.text = NumberFormat.getNumberInstance(Locale.getDefault()).format(userData.score)
        // A null or empty headshot URL falls back to the bundled placeholder drawable, so the
        // image never stays blank.
        if (userData.headshotImageUrl.isNullOrEmpty()) {
            Glide.with(context).load(R.drawable.hi_res_player_profile_placeholder)
                .into((userHeadshot))
        } else {
            Glide.with(context).load(userData.headshotImageUrl)
                .into(userHeadshot)
        }
        userName.text = userData.name
        // The rank is formatted the same way as the score, so 1200 becomes "1,200" in a US locale.
        userRank.text = NumberFormat.getNumberInstance(Locale.getDefault()).format(userData.rank)
    }

    /**
     * The primary tint recolors the rank badge background in the same way the current-user
     * highlight does.
     */
    override fun updateCardPrimaryTintColor(color: Int) {
        val rankBackground = userRank.background
        rankBackground.setTint(color)
        userRank.background = rankBackground
    }

    override fun updateCardPrimaryTintTextColor(color: Int) {
        userRank.setTextColor(color)
    }

    override fun updateCardPrimaryTextColor(color: Int) {
        userName.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        userScore.setTextColor(color)
    }

    /**
     * The tertiary tint sets the decorator's background color, but the decorator is only visible
     * on the signed-in user's row.
     */
    override fun updateCardTertiaryTintColor(color: Int) {
        decorator.setBackgroundColor(color)
    }
}
