/*
 * Opens the loyalty transactions list: buildIntent copies a link's title and two analytics names
 * into extras, and onCreate reads them back to title the screen and build
 * LoyaltyTransactionsFragment. The analytics getters read the same extras, so the extra keys tie
 * all three together.
 */
package com.belravel.loyalty.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.YCUrl
import com.belravel.nba.mobileapp.R
import com.belravel.nba.mobileapp.databinding.ActivityLoyaltyTransactionListBinding

/** The loyalty transactions screen: LoyaltyTransactionsFragment under the link's title. */
class LoyaltyTransactionsActivity : YinzMenuActivity() {
    companion object {
        const val ACTIVITY_TITLE = "activity title"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"

        /**
         * Absent query parameters arrive as "", so a link with no title gives an empty title
         * rather than null.
         */
        @JvmStatic
        fun buildIntent(ctx: Context, ycurl: YCUrl): Intent = Intent(ctx, LoyaltyTransactionsActivity::class.java)
            .putExtra(ACTIVITY_TITLE, ycurl.getQueryParameter("title"))
            .putExtra(ANALYTICS_MAJOR, ycurl.getQueryParameter("majorResource"))
            .putExtra(ANALYTICS_MINOR, ycurl.getQueryParameter("minorResource"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(ACTIVITY_TITLE)
        titlebar.title = title
        val binding = ActivityLoyaltyTransactionListBinding.inflate(inflate)
        setContentView(binding.root)
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // replacing it again would rebuild it and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.loyalty_transaction_list_container, LoyaltyTransactionsFragment.newInstance(
                    intent.getStringExtra(ANALYTICS_MAJOR) ?: "", intent.getStringExtra(ANALYTICS_MINOR) ?: ""))
                .commit()
        }
    }

    override fun getAnalyticsMajorString(): String? = intent.getStringExtra(ANALYTICS_MAJOR)

    override fun getAnalyticsMinorString(): String? = intent.getStringExtra(ANALYTICS_MINOR)
}
