/*
 * Shows the auction grid and keeps it current by polling: each resume starts a fetch, and a
 * successful response fills the adapter, sets the sponsor icon on the hosting activity and
 * schedules the next fetch after the response's refresh interval. A failed fetch shows a popup and
 * schedules nothing. Pausing clears pending refreshes and cancels a running fetch, and destroying
 * the fragment cancels its whole coroutine scope.
 */
package com.belravel.loyalty.auctions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.fragment.YinzSupportFragment
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.Popup
import com.belravel.loyalty.model.auctions.AuctionsResponse
import com.belravel.loyalty.model.result.LoyaltyAPIError
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobileapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class AuctionsFragment : YinzSupportFragment(), AuctionItemListener, CoroutineScope by MainScope() {

    companion object {

        private const val KEY_ANALYTICS_MAJOR = "auctions_analytics_major"
        private const val KEY_ANALYTICS_MINOR = "auctions_analytics_minor"

        @JvmStatic
        @JvmOverloads
        fun newInstance(analyticsMajor: String? = "", analyticsMinor: String? = ""): Fragment {
            val fragment = AuctionsFragment()
            val args = Bundle()
            args.putString(KEY_ANALYTICS_MAJOR, analyticsMajor)
            args.putString(KEY_ANALYTICS_MINOR, analyticsMinor)
            fragment.arguments = args
            return fragment
        }
    }

    private var mAnalyticsMajor: String? = null
    private var mAnalyticsMinor: String? = null
    private lateinit var mAdapter: AuctionsAdapter
    private lateinit var mRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing arguments or null values become empty strings.
        mAnalyticsMajor = arguments?.getString(KEY_ANALYTICS_MAJOR) ?: ""
        mAnalyticsMinor = arguments?.getString(KEY_ANALYTICS_MINOR) ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_loyalty_auctions, container, false)

        mRecyclerView = v.findViewById(R.id.loyalty_auctions_list)
        // The column count comes from a resource, so it can vary with the screen configuration.
        val spanCount = resources.getInteger(R.integer.loyalty_span_count)

        mAdapter = AuctionsAdapter(this)
        mRecyclerView.adapter = mAdapter

        mRecyclerView.layoutManager = GridLayoutManager(context, spanCount)

        return v
    }

    private fun getAuctionList() {
        // Runs on the MainScope, so the adapter and title bar updates below happen on the main
        // thread.
        launch {

            when (val response = LoyaltyRequestUtil.getLoyaltyAuctions()) {
                is AuctionsResponse -> {
                    setupViews(response)
                    applyStyling(response.sponsorImageUrl)
                    refreshAuctionList(response.refreshInterval)
                }
                else -> {
                    // Any result other than an AuctionsResponse is treated as a LoyaltyAPIError;
                    // the popup is shown only while the fragment has an activity, and its button
                    // just dismisses it.
                    val error = response as LoyaltyAPIError
                    activity?.run { Popup.popup(this, { di, _ -> di.cancel() }, error.mTitle, error.mMessage) }
                }
            }

        }
    }

    /**
     * A null interval ends polling; otherwise getAuctionList runs again after that many
     * milliseconds, so 30000 waits 30 seconds, and a success there schedules the following run.
     */
    private fun refreshAuctionList(frequency: Long?) {
        frequency?.let {
            this.handler?.postDelayed({
                DLog.v("Auctions", "refresh frequency: $frequency")
                getAuctionList()
            }, it)
        }
    }

    private fun applyStyling(imageUrl: String?) {
        activity?.let {
            if (!imageUrl.isNullOrEmpty()) {
                (it as AuctionsActivity).setupSponsorIcon(imageUrl)
            }
        }
    }

    private fun setupViews(auctions: AuctionsResponse) {
        // An empty reward list leaves the previously shown auctions in place.
        if (auctions.rewards.isNotEmpty()) {
            mAdapter.setData(auctions.rewards)
        }
    }

    override fun onResume() {
        super.onResume()
        getAuctionList()
    }

    override fun onPause() {
        super.onPause()
        // Removes every pending refresh on this handler and cancels a fetch in flight, so polling
        // stops while the fragment is paused.
        this.handler?.removeCallbacksAndMessages(null)
        coroutineContext.cancelChildren()
    }

    override fun onDestroy() {
        // Cancels the scope itself, unlike onPause, so no further launches run after destroy.
        cancel()
        super.onDestroy()
    }

    override fun onAuctionItemClick(auction: Reward) {
        val intent = Intent(activity, AuctionDetailActivity::class.java)

        intent.putExtra(AuctionDetailActivity.AUCTION_ITEM, auction)
        startActivity(intent)
    }

}
