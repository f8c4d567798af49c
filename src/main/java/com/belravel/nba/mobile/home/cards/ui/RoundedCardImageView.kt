package com.belravel.nba.mobile.home.cards.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.cardview.widget.CardView

/** An image in a card with rounded corners; images load into imageView. */
class RoundedCardImageView(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {
    val imageView: ImageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
