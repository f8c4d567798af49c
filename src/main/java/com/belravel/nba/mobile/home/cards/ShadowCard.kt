package com.belravel.nba.mobile.home.cards

/** One shown card view: its card, its source's content type, its place among the card's views and its item. */
class ShadowCard(val card: Card, val contentType: Card.ContentType, val carouselPosition: Int) {
    val style: Style = card.style
    val analyticsId: String = card.analyticsId
    val additionalCardData: Map<String, String>? = card.additionalCardData
    /** The source item this view shows, once loaded. */
    var item: Any? = null
}
