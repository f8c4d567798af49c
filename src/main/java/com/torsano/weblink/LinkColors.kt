package com.torsano.weblink

import android.content.res.ColorStateList

/**
 * The in-app browser's colours; header icons are tinted with the primary text colour while they
 * act, and with the secondary one while they cannot.
 */
data class LinkColors(
    val primaryText: Int,
    val secondaryText: Int,
    val surface: Int,
    val loader: Int,
    val progressBackground: Int,
) {
    val enabledTint: ColorStateList get() = ColorStateList.valueOf(primaryText)
    val disabledTint: ColorStateList get() = ColorStateList.valueOf(secondaryText)
}
