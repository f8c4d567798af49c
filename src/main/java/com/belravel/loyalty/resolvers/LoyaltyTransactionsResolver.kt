/*
 * Turns a URL tagged with the LOYALTY_TRANSACTIONS feature into an Intent for
 * LoyaltyTransactionsActivity. It hands the context and the whole YCUrl to that activity's
 * buildIntent factory.
 */
package com.belravel.loyalty.resolvers

import android.content.Context
import android.content.Intent

import com.belravel.common.android.util.AbstractYcUrlResolver
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.history.LoyaltyTransactionsActivity

class LoyaltyTransactionsResolver : AbstractYcUrlResolver() {
    override fun resolve(ycUrl: YCUrl, context: Context): Intent {
        return LoyaltyTransactionsActivity.buildIntent(context, ycUrl)
    }

    override fun getFeatures(): Array<String> {
        return arrayOf("LOYALTY_TRANSACTIONS")
    }
}
