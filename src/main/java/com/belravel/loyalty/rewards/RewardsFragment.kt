package com.belravel.loyalty.rewards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.fragment.YinzSupportFragment
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.Popup
import com.belravel.loyalty.auctions.AuctionDetailActivity
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.loyalty.model.result.LoyaltyAPIError
import com.belravel.loyalty.model.rewards.HeaderRewardItem
import com.belravel.loyalty.model.rewards.RedeemedReward
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobileapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Class provides the list of rewards to the user and features
 */
class RewardsFragment : YinzSupportFragment(), CoroutineScope by MainScope() , RewardItemListener {

    companion object {

        private const val KEY_ANALYTICS_MAJOR = "rewards_analytics_major"
        private const val KEY_ANALYTICS_MINOR = "rewards_analytics_minor"
        private const val KEY_ACTIVITY_TITLE = "rewards_activity_title"
        private const val KEY_SHOW_REDEEMED_ITEMS = "rewards_show_redeemed_items"

        /**
         * Generate the instance of rewards fragment
         * @param analyticsMajor : Major analytics that need to be triggered from Rewards
         * @param analyticsMinor : Minor analytics that need to be triggered from Rewards
         * @return Reward fragment
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(showOnlyRedeemed: Boolean, analyticsMajor: String = "", analyticsMinor: String = "", title: String = ""): Fragment {
            val frag = RewardsFragment()
            val args = Bundle()
            args.putString(KEY_ANALYTICS_MAJOR, analyticsMajor)
            args.putString(KEY_ANALYTICS_MINOR, analyticsMinor)
            args.putString(KEY_ACTIVITY_TITLE, title)
            args.putBoolean(KEY_SHOW_REDEEMED_ITEMS, showOnlyRedeemed)
            frag.arguments = args
            return frag
        }
    }

    // Container of the rewards lists
    private lateinit var mRewardsContainer: LinearLayout

    // Headline view
    private lateinit var mFeaturedHeaderView: TextView

    // Recycler View to display rewards
    private lateinit var mRewardsRecyclerView: RecyclerView

    // Recycler View to display expandable rewards
    private lateinit var mExpandableRewardsRecyclerView: RecyclerView

    // Featured recyclerview to display the list of featured items
    private lateinit var mFeaturedRecyclerView: RecyclerView

    // Adapter for the list of rewards
    private lateinit var mRewardsAdapter: RewardsAdapter

    // Expandable rewards accordion adapter
    private lateinit var mExpandableAdapter: ExpandableRewardsAdapter

    // Rewards adapter to support featured items
    private lateinit var mFeaturedAdapter: RewardsAdapter

    // Redeemed rewards adapter for my rewards section
    private lateinit var mRedeemedRewardsAdapter: RedeemedRewardsAdapter

    // No items view to be displayed when there are no items to be displayed
    private lateinit var mNoItemsView: TextView

    /*
     * To show sponsor logo
     */
    private var mSponsorLogo: String? = null
    private lateinit var mAnalyticsMajor: String
    private lateinit var mAnalyticsMinor: String
    private lateinit var mActivityTitle: String
    /**
     * Defaults to showing available rewards until onCreate reads the arguments.
     */
    private var mShowRedeemedItems = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        mAnalyticsMajor = args?.getString(KEY_ANALYTICS_MAJOR) ?: ""
        mAnalyticsMinor = args?.getString(KEY_ANALYTICS_MINOR) ?: ""
        mActivityTitle = args?.getString(KEY_ACTIVITY_TITLE) ?: ""
        mShowRedeemedItems = args?.getBoolean(KEY_SHOW_REDEEMED_ITEMS, false) ?: false
        // Fields are read from arguments before the base onCreate runs. When arguments are
        // missing, empty strings and false are used, so the lateinit fields are set before any
        // view code reads them.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        /*
         * Instantiate the view from rewards
         */
        val view = inflater.inflate(R.layout.fragment_loyalty_rewards, container, false)
        mRewardsContainer = view.findViewById(R.id.loyalty_rewards_container)
        mFeaturedHeaderView = view.findViewById(R.id.loyalty_featured_item_header)
        mNoItemsView = view.findViewById(R.id.loyalty_no_items_view)
        mFeaturedRecyclerView = view.findViewById(R.id.loyalty_featured_item_list)
        mExpandableRewardsRecyclerView = view.findViewById(R.id.loyalty_reward_collapsible_item_list)
        mRewardsRecyclerView = view.findViewById(R.id.loyalty_reward_item_list)
        val spanCount = resources.getInteger(R.integer.loyalty_span_count)
        val layoutManager = GridLayoutManager(context,spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // This reads mRewardsAdapter, which is assigned together with the grid's adapter.
                // The grid asks for span sizes only once that adapter has items.
                val itemType = mRewardsAdapter.getItemViewType(position)
                // Item view type 1 takes two columns
                return if(itemType == 1){
                    // GridLayoutManager requires a span size no larger than spanCount.
                    2
                }else{
                    1
                }
            }
        }

        /*
         * By default keep span count to 1
         */
        val featuredLayoutManager = GridLayoutManager(context,spanCount)
        val layout = GridLayoutManager(context,spanCount)
        layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){


            /**
             * Logic to control span size for headers and items: only item view type 2 takes a single column
             */
            override fun getSpanSize(position: Int): Int {
                val itemType = mExpandableAdapter.getItemViewType(position)
                // View type 2 takes one column. Type 1 and every other type take two.
                return when (itemType) {
                    1 -> {
                        2
                    }
                    2 -> {
                        1
                    }
                    else -> {
                        2
                    }
                }
            }
        }
        mRewardsRecyclerView.layoutManager = layoutManager
        mFeaturedRecyclerView.layoutManager = featuredLayoutManager
        mExpandableRewardsRecyclerView.layoutManager = layout
        return view
    }

    /**
     * Fetch the loyalty program and populate the rewards lists
     */
    private fun getRewardList() {
        // MainScope runs this on the main thread, so views are updated directly after the request
        // returns.
        launch {
            val programResult = LoyaltyRequestUtil.getLoyaltyProgram()
            when (programResult) {
                is LoyaltyHubProgram -> {
                    setupViews(programResult)
                    // Set before applyStyling and before any click, since both read it.
                    mSponsorLogo = programResult.sponsorLogoUrl
                    applyStyling()
                    // The next refresh is scheduled only after a successful fetch. An error result
                    // ends the polling chain until the next resume.
                    refreshRewardList(programResult.refreshInterval)
                }
                else -> {
                    // Any result that is not a LoyaltyHubProgram is cast to LoyaltyAPIError. Any
                    // other type throws ClassCastException here.
                    val apiError = programResult as LoyaltyAPIError
                    // No dialog is shown when the fragment is detached.
                    activity?.let { activityContext ->
                        // Show error Dialog
                        Popup.popup(
                            activityContext,
                            { dialog, _ ->
                                dialog.cancel()
                            }, apiError.mTitle, apiError.mMessage)
                    }
                }
            }
        }
    }

    /**
     * Refresh the list of rewards after certain interval of time
     * @param refreshInterval : Time Interval to fetch the next list of rewards
     */
    private fun refreshRewardList(refreshInterval: Long?){
        // A null interval means no periodic refresh. postDelayed treats the value as milliseconds.
        if (refreshInterval == null) return
        // When handler is null, no refresh is scheduled.
        handler?.postDelayed({
            DLog.v("Rewards", "refresh frequency: $refreshInterval")
            getRewardList()
        }, refreshInterval)
    }

    /**
     * Show the sponsor logo in the hosting rewards activity
     */
    private fun applyStyling() {
        // The host activity must be a RewardsActivity, or the cast below throws.
        if (activity == null || mSponsorLogo.isNullOrEmpty()) return
        (activity as RewardsActivity).setupSponsorIcon(mSponsorLogo!!)
    }

    /**
     * Setup views for Rewards screen
     * @param programResult : Loyalty program data
     */
    private fun setupViews(programResult: LoyaltyHubProgram) {

        /**
         * Display only redeemed items. For other cases, display both Featured Items and rewards list
         * together
         */
        if (mShowRedeemedItems) {
            setupRedeemedList(programResult)
        } else {
            setupFeaturedList(programResult)
            setupFilteredList(programResult)
        }
    }

    /**
     * Setup list of redeemed rewards section
     * @param programResult : Reward data
     */
    private fun setupRedeemedList(programResult: LoyaltyHubProgram){
        // On an empty list only the no-items view is shown. The header and list keep their layout
        // visibility.
        if (programResult.redeemedRewards.isEmpty()) {
            show(mNoItemsView)
            return
        }
        hide(mNoItemsView)
        mFeaturedHeaderView.setText(R.string.loyalty_redeemed_header_label)
        // The rewards are copied into a new list, so the adapter does not hold the program's list.
        val redeemedRewardList = arrayListOf<RedeemedReward>()
        redeemedRewardList.addAll(programResult.redeemedRewards)
        show(mFeaturedHeaderView)
        show(mFeaturedRecyclerView)
        mRedeemedRewardsAdapter = RedeemedRewardsAdapter(this)
        mRedeemedRewardsAdapter.setData(redeemedRewardList)
        mFeaturedRecyclerView.adapter = mRedeemedRewardsAdapter
    }

    /**
     * Setup feature list in featured items section
     * @param programResult : Reward data
     */
    private fun setupFeaturedList(programResult: LoyaltyHubProgram){
        if (programResult.availableRewards.isEmpty()) {
            show(mNoItemsView)
            return
        }
        hide(mNoItemsView)
        // Featured rewards are not removed from the filtered list, so they also appear there.
        val featuredItems = programResult.availableRewards.filter { it.isFeatured }
        val featuredItemsAvailable = featuredItems.isNotEmpty()
        if (featuredItemsAvailable) {
            mFeaturedHeaderView.setText(R.string.loyalty_featured_header_label)
            show(mFeaturedHeaderView)
            show(mFeaturedRecyclerView)
            mFeaturedAdapter = RewardsAdapter(this)
            mFeaturedAdapter.setData(featuredItems.toMutableList())
            mFeaturedRecyclerView.adapter = mFeaturedAdapter
        } else {
            hide(mFeaturedHeaderView)
            hide(mFeaturedRecyclerView)
        }
    }

    /**
     * Filter data coming for rewards from server
     * Based on the items details we populate subheaders and expanded and non expanded items
     * @param programResult : Reward Data
     */
    private fun setupFilteredList(programResult: LoyaltyHubProgram){
        if (programResult.availableRewards.isEmpty()) {
            return
        }

        /*
         * Initialize children for HeaderReward object
         */
        var childRewardList = mutableListOf<Reward>()
        var headerRewardList = mutableListOf<HeaderRewardItem>()
        var rewardItemList = mutableListOf<Reward>()
        var rewardItemHeaderList = mutableListOf<Reward>()

        /*
         * Seperate reward items based on event date
         */
        val (eventRewards,nonEventList) = programResult.availableRewards.partition { it.eventDate != null }

        /*
         * If any items have an event date, break them into headers by date
         */
        if (eventRewards.isNotEmpty()) {

            /*
             * Break items based on eventDate
             * @param it Reward type
             */
            val groupedMap = eventRewards.groupBy { it.eventDate }
            // groupBy keeps keys in order of first appearance, so headers follow the server order,
            // not date order. For example, dates B, A, B give headers B then A.
            headerRewardList = arrayListOf<HeaderRewardItem>()
            groupedMap.forEach {
                childRewardList = mutableListOf<Reward>()
                // The key comes from the same map, so this lookup always returns the same list as
                // it.value.
                val dateRewards = groupedMap[it.key] ?: throw IllegalStateException("Date Key is empty")

                /*
                 * Separate reward items with and without a category
                 */
                val (categorized,uncategorized) = dateRewards.partition { !it.category.isNullOrEmpty() }

                /*
                 * Should only split reward items based on category if it contains a valid category name
                 */
                if (categorized.isNotEmpty()) {
                    val groupedItems = categorized.groupBy { it.category }

                    groupedItems.forEach {
                        if (it.key != null) {
                            val subTitle = Reward()
                            subTitle.headerTitle = it.key
                            subTitle.type = "SUB_HEADER"
                            childRewardList.add(subTitle)
                        }
                        childRewardList.addAll(it.value)
                    }
                }
                if (uncategorized.isNotEmpty()) {
                    childRewardList.addAll(uncategorized)
                }
                DLog.v("Reward", "Reward list size ${childRewardList.size}")

                /*
                 * Add the event header with its children to the accordion
                 */
                val rewardItems = HeaderRewardItem(it.key, it.value[0].eventTitle, childRewardList)
                headerRewardList.add(rewardItems)
                DLog.v("Reward", "Header item size ${rewardItems.childList.size}")

            }

            show(mExpandableRewardsRecyclerView)


            // A new adapter is built on every refresh, replacing the previous one.
            mExpandableAdapter = ExpandableRewardsAdapter(headerRewardList, this)

            /**
             * Event is populated in expandable adapter
             */
            mExpandableRewardsRecyclerView.adapter = mExpandableAdapter
            DLog.v("Reward","Expandable list size ${mExpandableAdapter.parentList.size}")
            mExpandableAdapter.notifyParentDataSetChanged(true)
        } else {
            /*
            * Should only split reward items based on category if it contains a valid category name
            */
            if (nonEventList.isNotEmpty()) {
                show(mRewardsRecyclerView)

                /*
                * Separate reward items without and with a category
                */
                val (uncategorized,categorized) = nonEventList.partition { it.category.isNullOrEmpty() }
                if (categorized.isNotEmpty()) {
                    val groupedItems = categorized.groupBy { it.category }

                    groupedItems.forEach {
                        if (it.key != null) {
                            val subTitle = Reward()
                            subTitle.headerTitle = it.key
                            subTitle.type = "SUB_HEADER"
                            rewardItemList.add(subTitle)
                        }
                        rewardItemList.addAll(it.value)
                    }
                    DLog.v("Reward", "Reward list size ${rewardItemList.size}")
                }
                /*
                 * Add an empty header for reward items to split the content
                 */
                if (uncategorized.isNotEmpty()) {
                    val subTitle = Reward()
                    // An empty sub header marks where uncategorized rewards start after the
                    // category groups.
                    subTitle.headerTitle = ""
                    subTitle.type = "SUB_HEADER"
                    rewardItemList.add(subTitle)
                    rewardItemList.addAll(uncategorized)
                }
                DLog.v("Reward", "Reward list size ${rewardItemList.size}")
                show(mRewardsRecyclerView)
                mRewardsAdapter = RewardsAdapter(this)
                mRewardsAdapter.setData(rewardItemList)
                mRewardsRecyclerView.adapter = mRewardsAdapter
            }
        }
    }

    override fun onResume(){
        super.onResume()
        // Every resume fetches again and starts a new refresh chain. onPause clears the old chain
        // so that chains do not pile up.
        getRewardList()
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message on this handler, not only the
        // reward refresh. A fetch in flight is cancelled too, so it schedules no refresh.
        handler?.removeCallbacksAndMessages(null)
        coroutineContext.cancelChildren()
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    /**
     * Callback for clicking on rewards
     */
    override fun onAvailableRewardClick(reward: Reward) {
        val newIntent  : Intent
        // The AUCTION category match ignores case.
        if (!reward.category.isNullOrEmpty() && reward.category.equals("AUCTION",true)) {
            newIntent = Intent(activity, AuctionDetailActivity::class.java)
            newIntent.putExtra(AuctionDetailActivity.AUCTION_ITEM,reward)
            newIntent.putExtra(AuctionDetailActivity.SPONSOR_LOGO,mSponsorLogo)
        } else {
            newIntent = Intent(activity, RewardDetailActivity::class.java)
            newIntent.putExtra(RewardDetailActivity.ACTIVITY_TITLE,mActivityTitle)
            newIntent.putExtra(RewardDetailActivity.REWARD_ITEM, reward)
            newIntent.putExtra(RewardDetailActivity.SPONSOR_LOGO,mSponsorLogo)
        }
        startActivity(newIntent)
    }

    /**
     * Callback for clicking on redeemed reward
     */
    override fun onRedeemedRewardClick(redeemedReward: RedeemedReward) {
        val redeemedRewardItem = redeemedReward.reward

        /*
         * Check for auction based on category
         */
        if (!redeemedRewardItem?.category.isNullOrEmpty() && (redeemedRewardItem?.category.equals("AUCTION",true))) {
            val newIntent = Intent(activity, AuctionDetailActivity::class.java)
            // Auctions receive the inner Reward, while the detail screen below receives the whole
            // RedeemedReward.
            newIntent.putExtra(AuctionDetailActivity.AUCTION_ITEM,redeemedReward.reward)
            newIntent.putExtra(AuctionDetailActivity.SPONSOR_LOGO,mSponsorLogo)
            startActivity(newIntent)
        } else {
            /*
             * Open details of redeemed item
             */
            val newIntent = Intent(activity, RewardDetailActivity::class.java)
            newIntent.putExtra(RewardDetailActivity.ACTIVITY_TITLE, mActivityTitle)
            newIntent.putExtra(RewardDetailActivity.REDEEMED_REWARD, redeemedReward)
            newIntent.putExtra(RewardDetailActivity.SPONSOR_LOGO, mSponsorLogo)
            startActivity(newIntent)
        }
    }
}
