package com.belravel.nba.mobile.home.cards.ui

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.belravel.nba.mobile.home.cards.Card

/** A card's root view; it names the card for analytics (major: the card's analytics id, minor: this view's item). */
class AnalyticsReportingCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {
    val redesignAnalyticsReporter = RedesignAnalyticsReporter()
    var analyticsTypeMinor: String? = null

    class RedesignAnalyticsReporter {
        fun buildAnalyticsTypeMinor(contentType: Card.ContentType, analyticsId: String, carouselPosition: Int, itemId: String): String =
            listOf(contentType.name, analyticsId, carouselPosition.toString(), itemId).filter { it.isNotEmpty() }.joinToString("|")
    }
}
