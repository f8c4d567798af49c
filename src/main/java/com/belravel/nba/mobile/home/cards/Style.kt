/*
 * Holds a card's Style element and resolves its values. Corner radius, background image and
 * sponsor logo are read once, at construction. Colours are resolved on each getter call through
 * color(), which needs a Context to read the default resource. BaseViewHolder.updateStyling calls
 * the colour getters and passes each result to a holder hook. The default argument lets a Style be
 * built without a node from a feed.
 */
package com.belravel.nba.mobile.home.cards

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobileapp.R

/**
 * A card's look: {@code <Style>} colours as #RRGGBB (BGColor, BorderColor, PrimaryTextColor, ..., TertiaryTintTextColor),
 * CornerRadius in dp, BackgroundImageUrl, SponsorLogoUrl. A colour the style lacks is the app's default card colour.
 */
class Style(private val node: Node = Node(null)) {
    val cardCornerRadius = CardCornerRadius(node.getIntChildWithName("CornerRadius", 8))
    /**
     * ifEmpty turns an empty BackgroundImageUrl into null, so callers test a single case.
     * sponsorLogoUrl below stays an empty string instead.
     */
    val cardBackgroundImageUrl: String? = node.getTextForChild("BackgroundImageUrl").ifEmpty { null }
    val sponsorLogoUrl: String = node.getTextForChild("SponsorLogoUrl")

    class CardCornerRadius(val radiusInDp: Int)

    /**
     * Accepts only # followed by 6 or 8 hex digits. "#1A2B3C" parses to that colour, and
     * Color.parseColor reads an 8-digit value as #AARRGGBB, with the first two digits as alpha.
     * "1A2B3C", "#FFF" or empty text fall back to the resource default.
     */
    private fun color(context: Context, name: String, default: Int): Int =
        node.getTextForChild(name).takeIf { it.matches(Regex("#[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?")) }?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(context, default)

    /**
     * Each getter pairs a child name with the colour resource used when that child is missing or
     * malformed. Several getters share a default: the three tint colours all fall back to
     * R.color.team_primary.
     */
    fun getCardBGColor(context: Context) = color(context, "BGColor", R.color.home_card_background)
    fun getCardBorderColor(context: Context) = color(context, "BorderColor", R.color.home_card_border)
    fun getCardPrimaryTextColor(context: Context) = color(context, "PrimaryTextColor", R.color.home_card_text)
    fun getCardSecondaryTextColor(context: Context) = color(context, "SecondaryTextColor", R.color.home_card_text_dim)
    fun getCardTertiaryTextColor(context: Context) = color(context, "TertiaryTextColor", R.color.home_card_text)
    fun getCardPrimaryTintColor(context: Context) = color(context, "PrimaryTintColor", R.color.team_primary)
    fun getCardPrimaryTintTextColor(context: Context) = color(context, "PrimaryTintTextColor", R.color.white)
    fun getCardSecondaryTintColor(context: Context) = color(context, "SecondaryTintColor", R.color.team_primary)
    fun getCardSecondaryTintTextColor(context: Context) = color(context, "SecondaryTintTextColor", R.color.white)
    fun getCardTertiaryTintColor(context: Context) = color(context, "TertiaryTintColor", R.color.team_primary)
    fun getCardTertiaryTintTextColor(context: Context) = color(context, "TertiaryTintTextColor", R.color.home_card_highlight)
}
