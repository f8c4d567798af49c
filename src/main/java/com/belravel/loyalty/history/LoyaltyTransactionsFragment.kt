/*
 * Shows a loyalty program's transaction history as a list, newest first, with a header row before
 * each calendar day, and keeps the list current while the screen is visible. Each resume launches
 * a fetch of the program on the main scope. A successful result fills either the list or the empty
 * layout, then schedules the next fetch on the handler after the returned refresh interval. An
 * error result is shown in a popup instead. Views come from onCreateView, which runs before
 * onResume starts any fetch.
 */
package com.belravel.loyalty.history

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.fragment.YinzSupportFragment
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.android.util.Popup
import com.belravel.loyalty.model.history.LoyaltyTransaction
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.loyalty.model.result.LoyaltyAPIError
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobileapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Delegating to MainScope runs every launch on the main thread, so results can update views
 * directly. The scope lives until onDestroy cancels it.
 */
class LoyaltyTransactionsFragment : YinzSupportFragment(), CoroutineScope by MainScope() {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mEmptyLayout: LinearLayout

    private lateinit var mAdapter: LoyaltyTransactionsAdapter

    private var mAnalyticsMajor: String = ""
    private var mAnalyticsMinor: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are read before super.onCreate, and a missing argument leaves the value empty.
        mAnalyticsMajor = arguments?.getString(KEY_ANALYTICS_MAJOR) ?: ""
        mAnalyticsMinor = arguments?.getString(KEY_ANALYTICS_MINOR) ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        DLog.v("transactions-log", "onCreateView-fragment")
        val v = inflater.inflate(R.layout.fragment_loyalty_transactions, container, false)

        mRecyclerView = v.findViewById(R.id.loyalty_transactions_list)
        mEmptyLayout = v.findViewById(R.id.loyalty_transactions_error_layout)

        mAdapter = LoyaltyTransactionsAdapter()

        val layoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter

        return v
    }

    private fun getTransactionList() {
        launch {
            val result = LoyaltyRequestUtil.getLoyaltyProgram()
            // Only a successful result schedules another refresh, so an error ends the refresh
            // loop until the next onResume.
            if (result is LoyaltyHubProgram) {
                setupViews(result.transactions)
                refreshTransactionList(result.refreshInterval)
            } else {
                val error = result as LoyaltyAPIError
                // A detached fragment has no activity, and then the error is dropped silently.
                activity?.let {
                    Popup.popup(it, DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }, error.mTitle, error.mMessage)
                }
            }
        }
    }

    /**
     * Each fetch posts at most one delayed fetch, which chains into a loop. A null interval stops
     * it. The value is a postDelayed delay in milliseconds.
     */
    private fun refreshTransactionList(frequency: Long?) {
        frequency?.let { refresh ->
            handler?.postDelayed({
                DLog.v("transactions-log", "refresh frequency: $refresh")
                getTransactionList()
            }, refresh)
        }
    }

    private fun setupViews(list: List<LoyaltyTransaction>?) {
        // Both a null list and an empty list show the empty layout rather than the list.
        if (list.isNullOrEmpty()) {
            populateEmptyLayout()
        } else {
            populateList(list)
        }
    }

    private fun populateEmptyLayout() {
        mEmptyLayout.show()
        mRecyclerView.hide()
    }

    private fun populateList(list: List<LoyaltyTransaction>) {
        mEmptyLayout.hide()
        mRecyclerView.show()

        val responseLPList = ArrayList<LoyaltyTransaction>()
        // Descending order places transactions with a null timestamp after all dated ones.
        val transactionList = list.sortedByDescending { it.timestamp }

        // Newest first, grouped under a header per calendar day
        val transactionGroupedByDate = transactionList.groupBy { transaction ->
            return@groupBy transaction.timestamp?.let { DateFormatter.formatUnixTimestamp(it, "MMM d',' yyyy") }
        }

        // groupBy keeps first-seen key order, so the days stay newest first. For example, two
        // transactions from one day and one from the day before produce five rows: a header, two
        // rows, a header and one row. Undated transactions fall under a null key, get no header
        // and end up last.
        if (transactionGroupedByDate.isNotEmpty()) {
            transactionGroupedByDate.forEach { (date, transactionList) ->
                if (!date.isNullOrEmpty()) {
                    // A header row is a blank LoyaltyTransaction that only carries the HEADER item
                    // type and the formatted day.
                    val h = LoyaltyTransaction()
                    h.itemType = h.HEADER
                    h.headerTitle = date
                    responseLPList.add(h)
                }
                responseLPList.addAll(transactionList)
            }
            DLog.v("transactions-log", "call adapter " + responseLPList.size)
            mAdapter.setTransactionList(responseLPList)
        } else {
            populateEmptyLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        getTransactionList()
    }

    override fun onPause() {
        super.onPause()
        // Clears every pending callback on the handler and cancels any fetch in flight, which stops
        // the refresh loop while paused. onResume fetches again right away.
        handler?.removeCallbacksAndMessages(null)
        coroutineContext.cancelChildren()
    }

    override fun onDestroy() {
        // Cancelling the whole scope, not just its children, means no later launch can run after
        // destruction.
        cancel()
        super.onDestroy()
    }

    companion object {
        private const val KEY_ANALYTICS_MAJOR = "loyalty_transactions_analytics_major"
        private const val KEY_ANALYTICS_MINOR = "loyalty_transactions_analytics_minor"

        @JvmOverloads
        @JvmStatic
        fun newInstance(analyticsMajor: String = "", analyticsMinor: String = ""): Fragment {
            val fragment = LoyaltyTransactionsFragment()

            val bundle = Bundle()
            bundle.putString(KEY_ANALYTICS_MAJOR, analyticsMajor)
            bundle.putString(KEY_ANALYTICS_MINOR, analyticsMinor)
            fragment.arguments = bundle

            return fragment
        }
    }
}
