package com.belravel.common.android.ui

import android.graphics.drawable.GradientDrawable

/** The drawable as a rectangle filled with the background colour, outlined in the border colour (width in px), corners rounded by the radius in dp. */
fun getStyledRectangleDrawable(drawable: GradientDrawable, backgroundColor: Int, borderColor: Int, borderWidth: Int, radius: Int): GradientDrawable {
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.setColor(backgroundColor)
    drawable.setStroke(borderWidth, borderColor)
    drawable.cornerRadius = UiUtils.dpToPixels(radius).toFloat()
    return drawable
}
