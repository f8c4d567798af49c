/*
 * Hosts RewardsFragment in a titled activity opened from a YCUrl. buildIntent turns the URL's
 * query parameters into extras. onCreate reads them back, keeps the analytics names it reports to
 * the menu base class, sets the layout, and then places the fragment in its container. The title
 * taken from the extras is applied again after each call to the base populateTitlebar.
 */
package com.belravel.loyalty.rewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.YCUrl
import com.belravel.nba.mobileapp.R

class RewardsActivity : YinzMenuActivity() {

    private var mAnalyticsMajorResource: String = "LOYALTY_REWARDS"
    private var mAnalyticsMinorResource: String = ""
    private var titleText: String? = ""
    companion object {
        const val ACTIVITY_TITLE = "activity title"
        const val REDEEMED_FLAG = "show redeemed items flag"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"
        @JvmStatic
        fun buildIntent(ctx: Context,ycurl: YCUrl): Intent {
            val intent = Intent(ctx, RewardsActivity::class.java)
            // Only a case-insensitive "true" sets the flag; any other value, or a missing
            // parameter, gives false. The other parameters are read with the case-sensitive
            // getQueryParameter.
            intent.putExtra(REDEEMED_FLAG,"true".equals(ycurl.getQueryParameterIgnoreCase("showOnlyRedeemed"), true))
            intent.putExtra(ANALYTICS_MAJOR,ycurl.getQueryParameter("majorResource"))
            intent.putExtra(ANALYTICS_MINOR,ycurl.getQueryParameter("minorResource"))
            intent.putExtra(ACTIVITY_TITLE,ycurl.getQueryParameter("title"))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText = intent.getStringExtra(ACTIVITY_TITLE)
        // The defaults stay unless the extra holds non-blank text, so a missing majorResource
        // leaves "LOYALTY_REWARDS".
        if(intent.hasExtra(ANALYTICS_MAJOR) && !intent.getStringExtra(ANALYTICS_MAJOR).isNullOrBlank())
        {
            mAnalyticsMajorResource = intent.getStringExtra(ANALYTICS_MAJOR).toString()
        }
        if(intent.hasExtra(ANALYTICS_MINOR) && !intent.getStringExtra(ANALYTICS_MINOR).isNullOrBlank())
        {
            mAnalyticsMinorResource = intent.getStringExtra(ANALYTICS_MINOR).toString()
        }
        setContentView(R.layout.activity_loyalty_reward_list)
        populateTitlebar()
        // This runs after setContentView so the container already exists. The fragment gets the
        // raw extras, not the defaulted fields: with no majorResource it receives "" while
        // getAnalyticsMajorString returns "LOYALTY_REWARDS".
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.loyalty_reward_list_container,
                        RewardsFragment.newInstance(intent.getBooleanExtra(REDEEMED_FLAG,false),
                                intent.getStringExtra(ANALYTICS_MAJOR) ?: "",intent.getStringExtra(ANALYTICS_MINOR) ?: "",titleText ?: ""))
                .commit()
    }

    override fun populateTitlebar() {
        super.populateTitlebar()
        title = titleText
    }

    fun setupSponsorIcon(imageUrl: String) {
        titlebar.setRightIconButtonFromServer(imageUrl) {}
        super.populateTitlebar()
        title = titleText
    }

    override fun getAnalyticsMajorString(): String {
        return mAnalyticsMajorResource
    }

    override fun getAnalyticsMinorString(): String {
        return mAnalyticsMinorResource
    }
}
