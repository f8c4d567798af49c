/*
 * Base of the card list's holders. CardAdapter calls bind for each position. updateStyling builds
 * a rounded, bordered background drawable, then pushes each resolved style colour into an open
 * hook. A hook does nothing unless a subclass overrides it. The card-view cast requires each
 * holder's root view to be an AnalyticsReportingCardView.
 */
package com.belravel.nba.mobile.home.recycler

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.ui.UiUtils
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView

/**
 * A card view's holder: binds a ShadowCard. updateStyling paints the card's background and border and hands each
 * style colour to its hook, which a holder overrides for the views it colours.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context
    /**
     * as throws ClassCastException at construction if the layout's root view is not an
     * AnalyticsReportingCardView.
     */
    val cardView: AnalyticsReportingCardView = itemView as AnalyticsReportingCardView
    /** The view that carries the card's background, when not the card view itself. */
    var container: View? = null

    abstract fun bind(card: ShadowCard)

    /**
     * Resolves every colour through Style on each call. The background and border come first, then
     * the text and tint hooks, in this order.
     */
    fun updateStyling(style: Style) {
        updateBackgroundAndBorderColor(style.getCardBGColor(context), style.getCardBorderColor(context), style.cardCornerRadius.radiusInDp)
        updateCardPrimaryTextColor(style.getCardPrimaryTextColor(context))
        updateCardSecondaryTextColor(style.getCardSecondaryTextColor(context))
        updateCardTertiaryTextColor(style.getCardTertiaryTextColor(context))
        updateCardPrimaryTintColor(style.getCardPrimaryTintColor(context))
        updateCardPrimaryTintTextColor(style.getCardPrimaryTintTextColor(context))
        updateCardSecondaryTintColor(style.getCardSecondaryTintColor(context))
        updateCardTertiaryTintColor(style.getCardTertiaryTintColor(context))
    }

    /**
     * Replaces the minor analytics name that the card view reports, for example with a value built
     * by RedesignAnalyticsReporter.
     */
    fun overrideAnalyticsTypeMinor(typeMinor: String) {
        cardView.analyticsTypeMinor = typeMinor
    }

    fun setCardOnClickAction(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }

    /**
     * Builds a fresh GradientDrawable on each call. It has a 1 dp stroke in borderColor and
     * corners at radiusInDp converted to pixels; a radius of 8 dp becomes the pixel count UiUtils
     * gives for 8. The drawable goes on container when one is set, otherwise on the card view.
     */
    fun updateBackgroundAndBorderColor(backgroundColor: Int, borderColor: Int, radiusInDp: Int) {
        val background = GradientDrawable()
        background.setColor(backgroundColor)
        background.setStroke(UiUtils.dpToPixels(1), borderColor)
        background.cornerRadius = UiUtils.dpToPixels(radiusInDp).toFloat()
        (container ?: cardView).background = background
    }

    /**
     * No-op hooks. A holder overrides only the ones whose colours it uses, and the rest are
     * ignored.
     */
    open fun updateCardPrimaryTextColor(color: Int) {}
    open fun updateCardSecondaryTextColor(color: Int) {}
    open fun updateCardTertiaryTextColor(color: Int) {}
    open fun updateCardPrimaryTintColor(color: Int) {}
    open fun updateCardPrimaryTintTextColor(color: Int) {}
    open fun updateCardSecondaryTintColor(color: Int) {}
    open fun updateCardTertiaryTintColor(color: Int) {}
}
