package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.model.DynamicTitleBarData

/** A screen that hosts cards and lets them style its title bar. */
interface CardListFragmentHost {
    fun applyTitlebarStyling(
        backgroundColor: Int,
        tintColor: Int,
        showTitlebar: Boolean,
        data: DynamicTitleBarData?,
        style: Style? = null
    )
}
