/*
 * Shows one auction reward, lets the user type a bid, checks it against the current bid and the
 * bid increment, and sends it to the loyalty service. onCreate reads the title, the analytics
 * strings, the serialized Reward and an optional sponsor logo URL from the launching Intent. It
 * then inflates the layout and passes the Reward to populate, which binds the views and wires up
 * the input watcher and the button. A click goes through validateBid to submitBid, which runs the
 * request in the activity's MainScope coroutine and shows the outcome in a dialog. onDestroy
 * cancels that scope, ending any bid coroutine still running.
 */
package com.belravel.loyalty.auctions

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.showCustomDialog
import com.belravel.loyalty.model.auctions.AuctionBidRequest
import com.belravel.loyalty.model.auctions.AuctionBidResponse
import com.belravel.loyalty.model.result.LoyaltyAPIError
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView
import com.belravel.nba.mobileapp.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to MainScope makes the bare launch calls below run on the main thread,
 * so they can update views and show dialogs directly.
 */
class AuctionDetailActivity : YinzMenuActivity(), CoroutineScope by MainScope()  {

    companion object {

        /**
         * Intent extra keys; buildIntent fills only the title and the analytics extras, so a
         * caller that wants the item or sponsor logo shown must add AUCTION_ITEM and SPONSOR_LOGO
         * itself.
         */
        const val ACTIVITY_TITLE = "activity title"
        const val AUCTION_ITEM = "reward item"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"
        const val SPONSOR_LOGO = "auction sponsor logo"

        /**
         * Copies the majorResource, minorResource and title query parameters of the YCUrl into
         * extras; the Intent it builds carries no Reward, so the screen opens with its views
         * unpopulated.
         */
        @JvmStatic
        fun buildIntent(ctx: Context, ycurl: YCUrl): Intent {
           return Intent(ctx, AuctionDetailActivity::class.java).apply {
                putExtra(ANALYTICS_MAJOR, ycurl.getQueryParameter("majorResource"))
                putExtra(ANALYTICS_MINOR, ycurl.getQueryParameter("minorResource"))
                putExtra(ACTIVITY_TITLE, ycurl.getQueryParameter("title"))
            }
        }

    }

    private lateinit var mImageView: RoundedCardImageView
    private lateinit var mTitleView: TextView
    private lateinit var mDescriptionView: TextView
    private lateinit var mIncrementAmount: TextView
    private lateinit var mIncrementContainer: ViewGroup
    private lateinit var mBidAmount: EditText
    private lateinit var mButton: TextView
    private lateinit var mMinBidContainer: LinearLayout
    private lateinit var mMinBidAmount: TextView
    private lateinit var mTimeContainer: LinearLayout
    private lateinit var mTimeLeft: TextView
    private lateinit var mItemSeparator: View

    /**
     * Defaults to empty and is replaced only by a non-blank extra, so the analytics getters below
     * never return null.
     */
    private var mAnalyticsMajorResource: String = ""
    private var mAnalyticsMinorResource: String = ""

    /**
     * Becomes null when the title extra is absent, and that null is passed straight to setTitle.
     */
    private var titleText: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleText = intent.getStringExtra(ACTIVITY_TITLE)
        if (intent.hasExtra(ANALYTICS_MAJOR)) {
            val extraString: String? = intent.getStringExtra(ANALYTICS_MAJOR)
            if (!extraString.isNullOrBlank())
                mAnalyticsMajorResource = extraString
        }
        if (intent.hasExtra(ANALYTICS_MINOR)) {
            val extraString: String? = intent.getStringExtra(ANALYTICS_MINOR)
            if (!extraString.isNullOrBlank())
                mAnalyticsMinorResource = extraString
        }

        val auctionItem: Reward?
        if (intent.hasExtra(AUCTION_ITEM)) {
            // The cast throws if the extra holds a non-Reward object or a null value, so a caller
            // must store a real Reward under this key.
            auctionItem = intent.getSerializableExtra(AUCTION_ITEM) as Reward
        }
        else {
            auctionItem = null
        }

        val sponsorUrl : String
        if (intent.hasExtra(SPONSOR_LOGO)) {
            val urlExtra = intent.getStringExtra(SPONSOR_LOGO) ?: ""
            // A blank URL is collapsed to empty, so whitespace-only extras fall back to the plain
            // title bar below.
            if (urlExtra.isNotBlank()) sponsorUrl = urlExtra else sponsorUrl = ""
        }
        else {
            sponsorUrl = ""
        }

        // The layout must be set before the title bar or populate run, because both look up views
        // in it.
        setContentView(R.layout.activity_loyalty_auction_description)
        if (sponsorUrl.isNotEmpty()) setupSponsorIcon(sponsorUrl) else populateTitlebar()

        // Without a Reward the lateinit views stay unassigned; only populate and the listeners it
        // installs read them, so nothing touches them in that case.
        if (auctionItem != null) populate(auctionItem)
    }

    override fun populateTitlebar() {
        super.populateTitlebar()
        setTitle(titleText)
    }

    fun setupSponsorIcon(imageUrl: String) {
        // The server icon gets an empty click handler, then the same title setup as
        // populateTitlebar runs.
        titlebar.setRightIconButtonFromServer(imageUrl) { }

        super.populateTitlebar()
        setTitle(titleText)
    }

    private fun populate(auction: Reward) {
        mImageView = findViewById(R.id.loyalty_auction_image)
        mTitleView = findViewById(R.id.loyalty_auction_item_title)
        mDescriptionView = findViewById(R.id.loyalty_auction_item_description)
        mIncrementAmount = findViewById(R.id.loyalty_auction_increment)
        mIncrementContainer = findViewById(R.id.loyalty_auction_increment_container)
        mBidAmount = findViewById(R.id.loyalty_auction_bid_input)
        mButton = findViewById(R.id.loyalty_auction_bid_button)
        mMinBidContainer = findViewById(R.id.loyalty_auction_min_bid_container)
        mMinBidAmount = findViewById(R.id.loyalty_auction_amount_view)
        mTimeContainer = findViewById(R.id.loyalty_auction_time_container)
        mTimeLeft = findViewById(R.id.loyalty_auction_time_view)
        mItemSeparator = findViewById(R.id.item_separator)

        if (!auction.extraData?.imageURL.isNullOrEmpty()) (Picasso.get()
            .load(auction.extraData?.imageURL?.trim())).into(mImageView.imageView)
        mTitleView.text = auction.extraData?.title
        mDescriptionView.text = auction.extraData?.description

        if (auction.bidIncrement != null) {
            show(mIncrementContainer)
            // An increment of 50 is shown as "50+", the smallest step a bid may rise by.
            mIncrementAmount.text = "${auction.bidIncrement}+"
        }
        else hide(mIncrementContainer)

        // All optional rows start hidden, and each is shown again only when its Reward field is
        // present.
        hide(mMinBidContainer)
        hide(mTimeContainer)
        hide(mItemSeparator)

        if (auction.currentBid != null) {
            show(mMinBidContainer)
            mMinBidAmount.text = "${auction.currentBid} ${getString(R.string.loyalty_points_label)}"
        }

        // Integer division truncates, so 172,800,000 ms shows "2 Days" and anything under
        // 86,400,000 ms shows "0 Days".
        if (auction.timeLeft != null) {
            show(mTimeContainer)
            show(mItemSeparator)
            // time left is in milliseconds; shown as whole days
            mTimeLeft.text = "${(auction.timeLeft!! / 86_400_000)} Days"
        }

        if (!auction.buttonLabel.isNullOrEmpty()) mButton.text = auction.buttonLabel else mButton.text = getString(R.string.place_bid_label)
        // Applied once here so the colours match the button's initial enabled state before any
        // typing.
        setButtonState()

        mBidAmount.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The button is enabled only while the input holds a character above a space; text
                // of only spaces or control characters disables it again.
                mButton.isEnabled = s.toString().trim { it <= ' ' }.isNotEmpty()
                setButtonState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        mButton.setOnClickListener {
            // toLongOrNull gives null for non-numeric text or a value beyond the Long range, and
            // both that case and zero produce the error dialog instead of a request.
            val bid: Long? = mBidAmount.text.toString().toLongOrNull()
            if (bid == null || bid == 0L) {
                showCustomDialog(
                    this,
                    inflate,
                    "Error",
                    getString(R.string.bid_validation_message),
                    getString(R.string.dialog_close_label),
                    {},
                    "",
                    null
                )
            }
            else validateBid(auction, bid)
        }
    }

    private fun validateBid(auction: Reward, bidAmount: Long) {
        val currentBid = auction.currentBid
        val bidIncrement = auction.bidIncrement

        // With currentBid 100 and increment 25, bids of 125 or 150 pass, 110 fails as below 125
        // and 130 fails with remainder 5; a missing current bid or increment always rejects.
        if (currentBid == null || bidIncrement == null || bidAmount < (currentBid+bidIncrement) || ((bidAmount - currentBid) % bidIncrement) != 0L) {
            showCustomDialog(
                this,
                inflate,
                "Error",
                getString(R.string.bid_validation_message),
                getString(R.string.dialog_close_label),
                {},
                "",
                null
            )
        }
        else submitBid(auction, bidAmount)
    }

    private fun setButtonState() {
        // Casts the layout's button background to GradientDrawable, so the cast fails if the
        // layout gives the button another drawable type.
        val border: GradientDrawable = mButton.background as GradientDrawable
        if (!mButton.isEnabled) {
            mButton.setTextColor(getColor(R.color.loyalty_primary_text_color))
            border.setColor(getColor(R.color.loyalty_disabled_button_color))
            border.setStroke(1, getColor(R.color.loyalty_disabled_button_color))
            mButton.background = border
        }
        else {
            mButton.setTextColor(getColor(R.color.loyalty_secondary_text_color))
            border.setColor(getColor(R.color.loyalty_secondary_color))
            border.setStroke(1, getColor(R.color.loyalty_secondary_text_color))
            mButton.background = border
        }
    }

    private fun submitBid(auction: Reward, bidAmount: Long) {
        launch {
            // The spinner is shown before the suspending request and hidden on both branches once
            // a result is back.
            postShowSpinner()
            val bidRequest = AuctionBidRequest()
            bidRequest.id = auction.id
            bidRequest.bidAmount = bidAmount
            bidRequest.quantity = 1

            // Any result that is not an AuctionBidResponse is treated as a LoyaltyAPIError, and
            // the cast below fails for any other type.
            val responseObj = LoyaltyRequestUtil.submitAuctionBid(bidRequest)
            if (responseObj is AuctionBidResponse) {
                postHideSpinner()
                // Closing the success dialog finishes the activity and returns to the previous
                // screen.
                showCustomDialog(this@AuctionDetailActivity, inflate,"", responseObj.message, getString(R.string.dialog_close_label), {
                    finish()
                }, "", null)
            } //Success
            else {
                postHideSpinner()
                (responseObj as LoyaltyAPIError).let {
                    // The error dialog passes a null action, so closing it leaves the user on this
                    // screen to try another bid.
                    showCustomDialog(this@AuctionDetailActivity,
                        inflate,
                        it.mTitle,
                        it.mMessage,
                        getString(R.string.dialog_close_label),
                        null,
                        "",
                        null)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the MainScope jobs before the activity is torn down, so a bid coroutine still
        // running cannot update the screen after it is destroyed.
        cancel()
        super.onDestroy()
    }

    /**
     * Returns the non-blank extra from the Intent, or an empty string when none was given.
     */
    override fun getAnalyticsMajorString(): String {
        return mAnalyticsMajorResource
    }

    override fun getAnalyticsMinorString(): String {
        return mAnalyticsMinorResource
    }

}
