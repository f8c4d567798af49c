/*
 * Hosts the auction list screen: it takes a title and analytics names from launch extras, puts an
 * AuctionsFragment into its container, and shows the title and an optional sponsor icon in its
 * title bar. The fragment calls setupSponsorIcon once a fetch returns a sponsor image.
 */
package com.belravel.loyalty.auctions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.YCUrl
import com.belravel.nba.mobileapp.R

class AuctionsActivity : YinzMenuActivity() {

    companion object {

        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"
        const val ACTIVITY_TITLE = "activity title"

        @JvmStatic
        fun buildIntent(ctx: Context, ycurl: YCUrl): Intent {
            return Intent(ctx, AuctionsActivity::class.java).apply {
                putExtra(ANALYTICS_MAJOR, ycurl.getQueryParameter("majorResource"))
                putExtra(ANALYTICS_MINOR, ycurl.getQueryParameter("minorResource"))
                putExtra(ACTIVITY_TITLE, ycurl.getQueryParameter("title"))
            }
        }
    }
    private var titleText: String? = ""
    /**
     * Default analytics names, replaced in onCreate only by a non-blank extra; the minor name
     * stays empty otherwise.
     */
    private var mAnalyticsMajorResource = "LOYALTY_AUCTIONS"
    private var mAnalyticsMinorResource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText = intent.getStringExtra(ACTIVITY_TITLE)

        if (intent.hasExtra(ANALYTICS_MAJOR) && !intent.getStringExtra(ANALYTICS_MAJOR).isNullOrBlank()) {
            mAnalyticsMajorResource = intent.getStringExtra(ANALYTICS_MAJOR).toString()
        }
        if (intent.hasExtra(ANALYTICS_MINOR) && !intent.getStringExtra(ANALYTICS_MINOR).isNullOrBlank()) {
            mAnalyticsMinorResource = intent.getStringExtra(ANALYTICS_MINOR).toString()
        }
        setContentView(R.layout.activity_loyalty_auction_list)
        populateTitlebar()

        // The fragment receives the raw extras, not the defaulted fields, so a missing extra
        // reaches it as null and it falls back to an empty string.
        supportFragmentManager.beginTransaction()
            .replace(R.id.loyalty_auction_list_container, AuctionsFragment.newInstance(intent.getStringExtra(ANALYTICS_MAJOR), intent.getStringExtra(ANALYTICS_MINOR)))
            .commit()
    }

    override fun populateTitlebar() {
        super.populateTitlebar()
        this.title = titleText
    }

    fun setupSponsorIcon(imageUrl: String) {
        // The icon's click does nothing; the title bar is then built again and the title is set
        // after the base call, as in populateTitlebar.
        titlebar.setRightIconButtonFromServer(imageUrl, { })
        super.populateTitlebar()
        this.title = titleText
    }

    override fun getAnalyticsMajorString(): String {
        return mAnalyticsMajorResource
    }

    override fun getAnalyticsMinorString(): String {
        return mAnalyticsMinorResource
    }

}
