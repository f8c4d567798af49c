package com.belravel.nba.mobile.home.recycler

import com.belravel.common.android.model.DynamicTitleBarData

/** What a card list tells the screens its cards open: the title bar styling to carry over. */
interface MiscDataProvider {
    fun getDynamicTitleBarData(): DynamicTitleBarData?
}
