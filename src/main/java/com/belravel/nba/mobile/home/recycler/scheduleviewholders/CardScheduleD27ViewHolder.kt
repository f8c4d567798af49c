/*
 * Binds a schedule card that shows one game's box score in one of two layouts. The first is a
 * pregame layout with both logos, start time, venue and an optional sponsor image; the second is a
 * live/final layout with stacked logos, scores and a state label. bind asks the optional loader
 * for game data when the card has none, applies the card style, and then passes any BoxScoreData
 * present to bindStatsCard. bindStatsCard rebuilds the headline buttons, switches between the two
 * containers by box_state, fills the views and sets the card's tap action. The update overrides
 * recolour views that already exist, and the tint overrides touch only the TextView pills inside
 * buttonsContainer.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.UiUtils
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreTeam
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R

/**
 * Holds references to both layouts at once, and bindStatsCard shows one container while hiding the
 * other instead of inflating per state. The loader may be null, in which case nothing is requested
 * for a card without game data.
 */
class CardScheduleD27ViewHolder (itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    private val gameStateTextView: TextView = itemView.findViewById(R.id.card_game_state_text)
    private val gameQuarterTextView: TextView = itemView.findViewById(R.id.card_game_quarter_text)
    private val gameTimeTextView: TextView = itemView.findViewById(R.id.card_game_time_text)
    /**
     * Pregame views sit in this container and live/final views in liveFinalGameDetailsContainer;
     * after bindStatsCard exactly one of the two is shown.
     */
    private val preGameDetailsContainer: ViewGroup = itemView.findViewById(R.id.card_pregame_container)
    private val liveFinalGameDetailsContainer: ViewGroup = itemView.findViewById(R.id.card_live_final_game_container)
    /**
     * Refilled from headlineButtons on every bind; the two tint overrides below walk its children.
     */
    private val buttonsContainer: ViewGroup = itemView.findViewById(R.id.card_game_buttons_container)

    private val leftTeamLogo: ImageView = itemView.findViewById(R.id.pregame_left_team_logo)
    private val topDivider: View = itemView.findViewById(R.id.team_divider_1)
    private val bottomDivider: View = itemView.findViewById(R.id.team_divider_2)
    private val vsText: TextView = itemView.findViewById(R.id.team_vs_text)
    private val rightTeamLogo: ImageView = itemView.findViewById(R.id.pregame_right_team_logo)
    private val startTime: TextView = itemView.findViewById(R.id.pregame_start_time_text)
    private val pregameLocation: TextView = itemView.findViewById(R.id.pregame_location_text)
    /**
     * Nullable because the layout may not contain this view; its only use goes through ?.let, so a
     * missing view is simply skipped.
     */
    private val sponsorImage: ImageView? = itemView.findViewById(R.id.pregame_sponsor_image)

    private val topTeamLogo: ImageView = itemView.findViewById(R.id.top_team_logo)
    private val bottomTeamLogo: ImageView = itemView.findViewById(R.id.bottom_team_logo)
    private val topTeamScore: TextView = itemView.findViewById(R.id.top_team_score)
    private val bottomTeamScore: TextView = itemView.findViewById(R.id.bottomo_team_score)
    private val currentFinalLocation: TextView = itemView.findViewById(R.id.live_final_location_text)
    private val diffText: TextView = itemView.findViewById(R.id.live_diff_text)

    override fun bind(card: ShadowCard) {
        // load game stats data if not populated
        if (Card.getGameStatsItem(card) == null) {
            // The loader is keyed by adapterPosition; whatever it does, this bind only binds stats
            // if the second getGameStatsItem lookup below returns data.
            loader?.loadDataFor(card, adapterPosition)
        }

        // card styling properties
        val style = card.style
        // Styling runs before bindStatsCard, so the colours bindStatsCard sets for a final game
        // (state label, losing score) are applied after the style's colours.
        updateStyling(style)

        Card.getGameStatsItem(card)?.let { gameStatsData ->
            bindStatsCard(gameStatsData, card)
        }
    }

    /**
     * Fills the card from one box score and shows or hides every state-specific view on each call,
     * since the holder is reused for other games and states.
     */
    fun bindStatsCard(boxScore: BoxScoreData, card: ShadowCard) {
        // overrides minor analytics type
        overrideAnalyticsTypeMinor(
            cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                card.contentType, card.analyticsId, card.carouselPosition, boxScore.gameId))

        // update buttons
        if (boxScore.headlineButtons != null && boxScore.headlineButtons!!.isNotEmpty()) {
            show(buttonsContainer)
            // Old children are removed first; otherwise a reused holder would keep the previous
            // game's buttons and append the new ones after them.
            buttonsContainer.removeAllViews()

            // update pill buttons style
            val primaryTintBackgroundDrawable = ContextCompat.getDrawable(context,
                R.drawable.card_rounded_corner_button
            )
            // This single drawable instance is tinted once and assigned to every text pill built
            // in the loop below.
            primaryTintBackgroundDrawable?.setTint(ContextCompat.getColor(context, R.color.team_primary))

            for (headlineButton in boxScore.headlineButtons!!) {
                var view: View

                // check if button is an image
                if (headlineButton.type == BoxScoreData.HeadlineButton.Type.IMAGE &&
                    headlineButton.ImageURL != null && headlineButton.ImageURL.isNotBlank()) {

                    // button image
                    val imageView = ImageView(context)
                    // Image buttons need type IMAGE and a non-blank ImageURL. Any other button,
                    // including an IMAGE button without a URL, falls back to a text pill showing
                    // its title.
                    Glide.with(context).load(headlineButton.ImageURL).into(imageView)
                    view = imageView
                } else {
                    // simple pill button
                    val textView = TextView(context)
                    textView.background = primaryTintBackgroundDrawable
                    textView.text = headlineButton.title
                    textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                    textView.gravity = Gravity.CENTER
                    textView.setTypeface(textView.typeface, Typeface.BOLD)
                    textView.textSize = 12f
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white))
                    view = textView
                }

                // Width 0 with weight 1 splits the row evenly: with three buttons each gets a
                // third of the width, less 3dp of margin on each side, at a fixed height of 32dp.
                val layoutParams = LinearLayout.LayoutParams(0, UiUtils.dpToPixels(32), 1f)
                layoutParams.marginStart = UiUtils.dpToPixels(3)
                layoutParams.marginEnd = UiUtils.dpToPixels(3)

                view.layoutParams = layoutParams
                buttonsContainer.addView(view)
                // A button without ycUrl still takes taps but does nothing.
                view.setOnClickListener {
                    if (headlineButton.ycUrl != null) {
                        YCUrlResolver.get().resolveUrl(headlineButton.ycUrl, context)
                    }
                }
            }
        } else {
            hide(buttonsContainer)
        }

        // PREVIEW uses the side-by-side layout; every other state, including CURRENT and FINAL,
        // goes through the live/final branch.
        if (boxScore.box_state == BoxScoreData.BoxState.PREVIEW) {
            hide(gameStateTextView)
            hide(gameQuarterTextView)
            hide(gameTimeTextView)
            hide(liveFinalGameDetailsContainer)
            show(preGameDetailsContainer)

            // In the pregame layout the away team is on the left and the home team on the right,
            // both with BLACK-background logos.
            val awayLogoUrl = LogoFactory.logoUrl(boxScore.awayTeam.triCode, LogoFactory.BackgroundType.BLACK)
            val homeLogoUrl = LogoFactory.logoUrl(boxScore.homeTeam.triCode, LogoFactory.BackgroundType.BLACK)

            if (!awayLogoUrl.isNullOrBlank()) {
                Picasso.get().load(awayLogoUrl.trim()).noPlaceholder().into(leftTeamLogo)
            }
            if (!homeLogoUrl.isNullOrBlank()) {
                Picasso.get().load(homeLogoUrl.trim()).noPlaceholder().into(rightTeamLogo)
            }
            // Start time and venue are hidden rather than shown empty when they are missing.
            if (!boxScore.time_formatted.isNullOrBlank()) {
                show(startTime)
                startTime.text = boxScore.time_formatted
            } else {
                hide(startTime)
            }
            if (!boxScore.venue.isNullOrBlank()) {
                show(pregameLocation)
                pregameLocation.text = boxScore.venue
            } else {
                hide(pregameLocation)
            }

            sponsorImage?.let {
                // The sponsor URL is trimmed before both the emptiness test and the load, so a URL
                // made only of spaces hides the image.
                if (card.style.sponsorLogoUrl.trim().isEmpty())
                    hide(it)
                else {
                    Picasso.get().load(card.style.sponsorLogoUrl.trim()).into(it)
                    show(it)
                }
            }
        } else {
            hide(preGameDetailsContainer)
            show(gameStateTextView)
            show(liveFinalGameDetailsContainer)

            // Here the away team goes on top with a CROP_BLACK logo and the home team below it
            // with CROP_WHITE.
            val awayLogoUrl = LogoFactory.logoUrl(boxScore.awayTeam.triCode, LogoFactory.BackgroundType.CROP_BLACK)
            val homeLogoUrl = LogoFactory.logoUrl(boxScore.homeTeam.triCode, LogoFactory.BackgroundType.CROP_WHITE)
            if (!awayLogoUrl.isNullOrBlank()) {
                Picasso.get().load(awayLogoUrl.trim()).noPlaceholder().into(topTeamLogo)
            }
            if (!homeLogoUrl.isNullOrBlank()) {
                Picasso.get().load(homeLogoUrl.trim()).noPlaceholder().into(bottomTeamLogo)
            }
            if (!boxScore.awayTeam.score.isNullOrBlank()) {
                topTeamScore.text = boxScore.awayTeam.score
            }
            if (!boxScore.homeTeam.score.isNullOrBlank()) {
                bottomTeamScore.text = boxScore.homeTeam.score
            }

            if (!boxScore.venue.isNullOrBlank())
                currentFinalLocation.text = boxScore.venue

            // Only CURRENT and FINAL are handled below: quarter, clock and diff are shown for
            // CURRENT and hidden for FINAL.
            if (boxScore.box_state == BoxScoreData.BoxState.CURRENT) {
                show(gameQuarterTextView)
                show(gameTimeTextView)
                show(diffText)

                val openParentWithLargeFont = SpannableString("(")
                // AbsoluteSizeSpan with dip set to true sizes the character in density-independent
                // pixels, giving 12dp outer parens and 10dp inner ones; each span covers index 0
                // to 1, the single character.
                openParentWithLargeFont.setSpan(AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val openParentWithSmallFont = SpannableString("(")
                openParentWithSmallFont.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val closeParentWithSmallFont = SpannableString(")")
                closeParentWithSmallFont.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val closeParentWithLargeFont = SpannableString(")")
                closeParentWithLargeFont.setSpan(AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val liveText = context.resources.getString(R.string.card_d27_live_text)
                // Concatenated with their spans: two opening parens (large, small), the live text,
                // then two closing parens (small, large).
                val state = TextUtils.concat(openParentWithLargeFont, openParentWithSmallFont, liveText, closeParentWithSmallFont, closeParentWithLargeFont)

                // The concatenation keeps its spans as a CharSequence, so it is assigned directly;
                // converting it to a String would drop the sizes.
                gameStateTextView.text = state

                if (!boxScore.quarter.isNullOrBlank()) {
                    gameQuarterTextView.text = boxScore.scoreboardQuarter
                }
                if (!boxScore.clock.isNullOrBlank()) {
                    gameTimeTextView.text = boxScore.clock
                }
                if (!boxScore.detail.isNullOrBlank()) {
                    diffText.text = boxScore.detail
                }

            } else if (boxScore.box_state == BoxScoreData.BoxState.FINAL) {
                hide(gameQuarterTextView)
                hide(gameTimeTextView)
                hide(diffText)

                // The final label gets the style's primary text colour here because
                // updateCardPrimaryTextColor does not cover gameStateTextView.
                gameStateTextView.text = context.resources.getString(R.string.card_d27_final_text)
                gameStateTextView.setTextColor(card.style.getCardPrimaryTextColor(context))

                // At most one score is dimmed: the away score if the away team lost, otherwise the
                // home score if the home team lost. For any other pair of results neither score
                // changes.
                if (boxScore.awayTeam.gameResult == BoxScoreTeam.Result.LOSS)
                    topTeamScore.setTextColor(card.style.getCardSecondaryTextColor(context))
                else if (boxScore.homeTeam.gameResult == BoxScoreTeam.Result.LOSS)
                    bottomTeamScore.setTextColor(card.style.getCardSecondaryTextColor(context))
            }
        }

        // tap action
        setCardOnClickAction(View.OnClickListener {
            // A non-empty clickthrough URL takes priority; otherwise the tap opens
            // GameStatsTabActivity for this gameId with EXTRA_SELECTED_TYPE set to 3.
            if (!TextUtils.isEmpty(boxScore.getCardData().getClickthroughURL())) {
                YCUrlResolver.get()?.resolveUrl(boxScore.getCardData().getClickthroughURL(), context)
            } else {
                val intent = Intent(context, GameStatsTabActivity::class.java)
                intent.putExtra(YCUrlResolver.EXTRA_ID, boxScore.gameId)
                intent.putExtra(GameStatsTabActivity.EXTRA_SELECTED_TYPE, 3)
                context.startActivity(intent)
            }
        })

    }

    /**
     * Recolours the text views of both layouts whichever one is visible, so switching state later
     * keeps the colour; gameStateTextView and the pills are coloured elsewhere.
     */
    override fun updateCardPrimaryTextColor(textColorInt: Int) {
        startTime.setTextColor(textColorInt)
        vsText.setTextColor(textColorInt)
        pregameLocation.setTextColor(textColorInt)

        gameQuarterTextView.setTextColor(textColorInt)
        gameTimeTextView.setTextColor(textColorInt)
        topTeamScore.setTextColor(textColorInt)
        bottomTeamScore.setTextColor(textColorInt)
        currentFinalLocation.setTextColor(textColorInt)
        diffText.setTextColor(textColorInt)
    }

    override fun updateCardPrimaryTintColor(primaryTintColor: Int) {
        // Only TextView children, the text pills, are retinted; ImageView buttons fail the
        // is-check and keep their look.
        for (i in 0..buttonsContainer.childCount) {
            val buttonView = buttonsContainer.getChildAt(i)

            // check if it is a pill button, in order to update the background tint
            if (buttonView is TextView) {
                val textView: TextView = buttonView
                val backgroundDrawable = textView.background
                // bindStatsCard gives every text pill the same drawable object, so retinting it
                // through one pill changes the background of all of them.
                backgroundDrawable.setTint(primaryTintColor)
                textView.background = backgroundDrawable
            }
        }
    }

    override fun updateCardPrimaryTintTextColor(primaryTintTextColor: Int) {
        for (i in 0..buttonsContainer.childCount) {
            val buttonView = buttonsContainer.getChildAt(i)

            // check if it is a pill button, in order to update the text color
            if (buttonView is TextView) {
                // Replaces the white text colour that each pill was given when bindStatsCard built
                // it.
                buttonView.setTextColor(primaryTintTextColor)
            }
        }
    }
}
