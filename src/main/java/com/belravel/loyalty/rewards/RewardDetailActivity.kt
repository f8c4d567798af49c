/*
 * Displays one loyalty reward, either one the user can still redeem or one already redeemed, and
 * runs the actions available on it. onCreate reads the intent extras and picks one source, in this
 * order: a reward id fetched through LoyaltyRequestUtil, a serialized Reward, or a serialized
 * RedeemedReward. The first two render through setupAvailableRewardView and the third through
 * setupRedeemedRewardView. On the available view, the chosen pickup location and quantity are held
 * in mPickupLocation and mQuantity; launchRewardRedeemFlow checks them before a confirmation
 * dialog calls redeemReward. A successful redemption, or a result returned from
 * RewardOperationsActivity, re-renders the screen through setupRedeemedRewardView, and the
 * coroutines behind these requests run on a main scope that onDestroy cancels.
 */
package com.belravel.loyalty.rewards

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.android.util.Popup
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.getAmountByLocale
import com.belravel.loyalty.model.result.LoyaltyAPIError
import com.belravel.loyalty.model.rewards.RedeemedReward
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.loyalty.model.rewards.RewardRedeemRequest
import com.belravel.loyalty.model.rewards.RewardRedeemResponse
import com.belravel.loyalty.model.rewards.UserInfo
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.loyalty.showCustomDialog
import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView
import com.belravel.nba.mobileapp.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Shows the details of an available or redeemed loyalty reward.
 */
class RewardDetailActivity : YinzMenuActivity(), CoroutineScope by MainScope() {
    /**
     * Set only in launchRewardRedeemFlow, from the label of the checked location radio button; it
     * keeps its previous value, null at first, when no button is checked.
     */
    private var mPickupLocation: String? = null
    /**
     * Zero means no quantity has been chosen yet. It is set by a numbered selector button, by the
     * add-item dialog, or to 1 when a reward allows exactly one per transaction, and
     * launchRewardRedeemFlow stops with an error dialog while it is zero.
     */
    private var mQuantity = 0
    /**
     * Stays empty unless onCreate finds a non-blank extra; it is returned by
     * getAnalyticsMajorString and passed to every RewardOperationsActivity intent, as is the minor
     * value below.
     */
    private var mAnalyticsMajorResource = ""
    private var mAnalyticsMinorResource = ""

    /**
     * All views are bound in inflateViews, which onCreate runs after setContentView and before any
     * setup method; reading one of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mImageView: RoundedCardImageView
    private lateinit var mImageOverlay: View
    private lateinit var mImageLabel: TextView
    private lateinit var mDetailContainer: ViewGroup
    private lateinit var mAmountView: TextView
    private lateinit var mTitleView: TextView
    private lateinit var mDescriptionView: TextView
    private lateinit var mFilterContainer: ViewGroup
    private lateinit var mFilterTitle: TextView
    private lateinit var mFilterGroup: RadioGroup
    private lateinit var mSelectorContainer: ViewGroup
    private lateinit var mSelectorTitle: TextView
    private lateinit var mSelectorGroup: ViewGroup
    private lateinit var mButtonContainer: ViewGroup
    private lateinit var mButton1Layout: ViewGroup
    private lateinit var mButton1Label: TextView
    private lateinit var mButton1Icon: ImageView
    private lateinit var mButton2Layout: ViewGroup
    private lateinit var mButton2Label: TextView
    private lateinit var mButton2Icon: ImageView
    private lateinit var mExtraInfoView: TextView
    private lateinit var mExtraDetailContainer: ViewGroup
    private lateinit var mLocationLabel: TextView
    private lateinit var mLocationView: TextView
    private lateinit var mInstructionsView: TextView

    /**
     * Holds the formatted price shown in mAmountView; launchRewardRedeemFlow may overwrite it with
     * the total for the chosen quantity when it builds its fallback confirmation text.
     */
    private var mPriceFullText = ""
    private var titleText: String? = ""

    companion object {

        /**
         * REWARD_REDEMPTION_REQUEST_CODE is the request code for all four RewardOperationsActivity
         * launches, and onActivityResult dispatches on it; REWARD_PURCHASE_REQUEST_CODE is only
         * compared in the fallback branch of onActivityResult.
         */
        const val REWARD_REDEMPTION_REQUEST_CODE = 1045
        const val REWARD_PURCHASE_REQUEST_CODE = 1145


        /**
         * These strings are the intent extra keys that callers and buildIntent write and onCreate
         * reads, so a changed value breaks every intent built with the old key.
         */
        const val ACTIVITY_TITLE = "activity title"
        const val REWARD_ID = "reward item id"
        const val REWARD_ITEM = "reward item"
        const val REDEEMED_REWARD = "redeemed reward item"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"
        const val SPONSOR_LOGO = "reward sponsor logo"

        /**
         * Builds an intent from a deep link by copying four query parameters; the id lookup
         * ignores case while the other three use getQueryParameter as is. A missing parameter puts
         * a null extra, which onCreate treats like an absent one because it checks for null or
         * blank values.
         */
        @JvmStatic
        fun buildIntent(ctx: Context, ycurl: YCUrl) : Intent {
            val intent = Intent(ctx, RewardDetailActivity::class.java).apply {
                putExtra(REWARD_ID, ycurl.getQueryParameterIgnoreCase("id"))
                putExtra(ANALYTICS_MAJOR, ycurl.getQueryParameter("majorResource"))
                putExtra(ANALYTICS_MINOR, ycurl.getQueryParameter("minorResource"))
                putExtra(ACTIVITY_TITLE, ycurl.getQueryParameter("title"))
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

       // A missing or empty title falls back to the reward_description_title string resource.
       titleText = intent.getStringExtra(ACTIVITY_TITLE)
        if(titleText.isNullOrEmpty())
            titleText = getString(R.string.reward_description_title)

        // The extra must both exist and be non-blank to replace the empty default; the same holds
        // for the minor resource below.
        if (intent.hasExtra(ANALYTICS_MAJOR)) {
            val rewardCategoryId = intent.getStringExtra(ANALYTICS_MAJOR)
            if (!rewardCategoryId.isNullOrBlank()) {
                mAnalyticsMajorResource = rewardCategoryId
            }
        }
        if (intent.hasExtra(ANALYTICS_MINOR)) {
            val rewardCategoryLabel = intent.getStringExtra(ANALYTICS_MINOR)
            if (!rewardCategoryLabel.isNullOrBlank()) {
                mAnalyticsMinorResource = rewardCategoryLabel
            }
        }
        // An empty rewardId means no id was supplied, and the dispatch at the end of onCreate
        // relies on that.
        var rewardId = ""
        if (intent.hasExtra(REWARD_ID)) {
            val id = intent.getStringExtra(REWARD_ID)
            if (!id.isNullOrBlank()) {
                rewardId = id
            }
        }

        // Callers must store a Reward under REWARD_ITEM, because this cast fails for any other
        // value; the same rule holds for RedeemedReward under REDEEMED_REWARD.
        val rewardItem: Reward? = if (intent.hasExtra(REWARD_ITEM)) {
            intent.getSerializableExtra(REWARD_ITEM) as Reward
        } else {
            null
        }

        val redeemedReward: RedeemedReward? = if (intent.hasExtra(REDEEMED_REWARD)) {
            intent.getSerializableExtra(REDEEMED_REWARD) as RedeemedReward
        } else {
            null
        }

        var sponsorIconUrl = ""
        if (intent.hasExtra(SPONSOR_LOGO)) {
            val url = intent.getStringExtra(SPONSOR_LOGO)
            if (!url.isNullOrBlank()) {
                sponsorIconUrl = url
            }
        }

        // The layout has to be set before the title bar setup and inflateViews, since both look up
        // views inside it.
        setContentView(R.layout.activity_loyalty_reward_description)


        // Both branches end by running the base title bar setup and applying titleText; the
        // sponsor branch also loads the logo as the right-hand title bar icon first.
        if(sponsorIconUrl.isNotEmpty()) {
            setupSponsorIcon(sponsorIconUrl)
        } else {
            populateTitlebar()
        }

        inflateViews()

        // The id takes precedence over the serialized objects. For example, an intent carrying
        // both an id and a REWARD_ITEM fetches the reward over the network and ignores the
        // serialized copy. Each setup method hides the spinner that was shown here.
        postShowSpinner()
        if (rewardId.isNotEmpty()) {
            getRewardObject(rewardId)
        } else if (rewardItem != null) {
            setupAvailableRewardView(rewardItem)
        } else if (redeemedReward != null) {
            setupRedeemedRewardView(redeemedReward)
        }
    }

    override fun onDestroy() {
        // Cancelling the main scope stops any running getRewardObject or redeemReward coroutine,
        // so it does not go on to update views after the activity is destroyed.
        cancel()
        super.onDestroy()
    }

    /**
     * Applies titleText after the base class has built the title bar, so the reward title replaces
     * whatever the base class set.
     */
    override fun populateTitlebar() {
        super.populateTitlebar()
        title = titleText
    }

    /**
     * Loads the sponsor image from the given URL into the title bar's right button with a click
     * handler that does nothing. It then repeats the populateTitlebar steps, calling the base
     * version directly.
     */
    fun setupSponsorIcon(imageUrl: String) {
        titlebar.setRightIconButtonFromServer(imageUrl) {

        }
        super.populateTitlebar()
        title = titleText
    }

    /**
     * Binds every lateinit view field to its id in activity_loyalty_reward_description; it must
     * run once after setContentView.
     */
    private fun inflateViews() {
        mImageView = findViewById(R.id.loyalty_reward_image)
        mImageOverlay = findViewById(R.id.loyalty_reward_image_overlay)
        mImageLabel = findViewById(R.id.loyalty_reward_image_label)
        mDetailContainer = findViewById(R.id.loyalty_reward_detail_container)
        mAmountView = findViewById(R.id.loyalty_reward_item_price)
        mTitleView = findViewById(R.id.loyalty_reward_item_title)
        mDescriptionView = findViewById(R.id.loyalty_reward_item_description)
        mExtraInfoView = findViewById(R.id.loyalty_reward_extra_info_view)
        mFilterContainer = findViewById(R.id.loyalty_reward_filter_container)
        mFilterTitle = findViewById(R.id.loyalty_reward_item_filter_title)
        mFilterGroup = findViewById(R.id.loyalty_reward_item_filter_category)
        mSelectorContainer = findViewById(R.id.loyalty_reward_selector_container)
        mSelectorTitle = findViewById(R.id.loyalty_reward_item_selector_title)
        mSelectorGroup = findViewById(R.id.loyalty_reward_item_selector_category)
        mButtonContainer = findViewById(R.id.loyalty_reward_button_container)
        mButton1Layout = findViewById(R.id.loyalty_reward_item_button1)
        mButton1Label = findViewById(R.id.loyalty_reward_button1_label)
        mButton1Icon = findViewById(R.id.loyalty_reward_button1_image)
        mButton2Layout = findViewById(R.id.loyalty_reward_item_button2)
        mButton2Label = findViewById(R.id.loyalty_reward_button2_label)
        mButton2Icon = findViewById(R.id.loyalty_reward_button2_image)
        mExtraDetailContainer = findViewById(R.id.loyalty_reward_additional_detail_container)
        mLocationLabel = findViewById(R.id.loyalty_reward_location_label)
        mLocationView = findViewById(R.id.loyalty_reward_location)
        mInstructionsView = findViewById(R.id.loyalty_reward_instructions)
    }

    /**
     * Fetches the reward inside a coroutine on the main scope. A null result only hides the
     * spinner, a Reward is rendered, and any other result is cast to LoyaltyAPIError and shown as
     * a popup with its title and message.
     */
    private fun getRewardObject(id: String) {
        launch {
            val result = LoyaltyRequestUtil.getReward(id)
            when (result) {
                null -> {
                    postHideSpinner()
                    return@launch
                }
                is Reward -> {
                    setupAvailableRewardView(result)
                }
                else -> {
                    postHideSpinner()
                    val errorItem = result as LoyaltyAPIError
                    Popup.popup(this@RewardDetailActivity, { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }, errorItem.mTitle, errorItem.mMessage)
                }
            }
        }
    }

    /**
     * Renders a reward that can still be redeemed. Title, description and image come from the
     * extra data parsed from extraDataJSONString, the price format follows the payment method, and
     * the second button's label and click action are set here. Redeemable rewards then get the
     * location radio buttons and quantity selector that launchRewardRedeemFlow later reads.
     */
    fun setupAvailableRewardView(rewardItem: Reward) {
        postHideSpinner()
        val rewardExtraData = rewardItem.getExtraData(rewardItem.extraDataJSONString)
        // The image loads only for a non-empty URL; whitespace is trimmed before Picasso loads it
        // into the image view inside the rounded card.
        rewardExtraData?.imageURL?.let {
            if (it.isNotEmpty()) {
                Picasso.get().load(it.trim()).into(mImageView.imageView)
            }
        }
        mDetailContainer.show()
        mTitleView.text = rewardExtraData?.title
        mDescriptionView.text = rewardExtraData?.description
        val paymentMethod = rewardItem.paymentMethod
        // Payment methods matching CURRENCY_PAYMENT_METHOD, ignoring case, show a locale-formatted
        // price and send the button to the purchase flow. All others show points; for example, 500
        // points becomes "500 " followed by the loyalty_points_label string, and the button opens
        // the redeem flow.
        if (!paymentMethod.isNullOrEmpty() && paymentMethod.equals(rewardItem.CURRENCY_PAYMENT_METHOD, true)) {
            mPriceFullText = getAmountByLocale(rewardItem.price, rewardItem.currencyCode)
            mAmountView.text = mPriceFullText
            if (!rewardItem.buttonLabel.isNullOrEmpty()) {
                mButton2Label.text = rewardItem.buttonLabel
            } else {
                mButton2Label.text = getString(R.string.redeem_button_label)
            }
            mButton2Layout.setOnClickListener { launchRewardPurchaseFlow(rewardItem) }
        } else {
            mPriceFullText = rewardItem.points.toString() + " " + getString(R.string.loyalty_points_label)
            mAmountView.text = mPriceFullText
            if (!rewardItem.buttonLabel.isNullOrEmpty()) {
                mButton2Label.text = rewardItem.buttonLabel
            } else {
                mButton2Label.text = getString(R.string.redeem_button_label)
            }
            mButton2Layout.setOnClickListener { launchRewardRedeemFlow(rewardItem) }
        }


        // A last redemption timestamp wins over messageDetail, and the date is formatted as month
        // and day; with neither present the extra info line is hidden.
        if (rewardItem.lastRedemptionTimestamp != null) {
            mExtraInfoView.show()
            val redemptionDateString = rewardItem.lastRedemptionTimestamp?.let { DateFormatter.formatUnixTimestamp(it, "MM/dd") }
            mExtraInfoView.text = "You redeemed this benefit on $redemptionDateString"
        } else if (!rewardItem.messageDetail.isNullOrEmpty()) {
            mExtraInfoView.show()
            mExtraInfoView.text = rewardItem.messageDetail
        } else {
            mExtraInfoView.hide()
        }

        // Only an explicit true shows the buttons; a null or false redeemable hides the whole
        // button container. For available rewards the first button stays hidden and the second
        // carries the action.
        if (rewardItem.redeemable == true) {
            mButtonContainer.show()
            mButton1Layout.hide()
            mButton2Layout.show()
            if(!rewardItem.redemptionMethod.isNullOrEmpty() && rewardItem.redemptionMethod == "pickup") {
                // Location choices appear only for the "pickup" redemption method; a null location
                // list still shows the filter container, just empty.
                addFilterButtons(rewardExtraData?.locations)
            }
            // A limit above 1 builds the quantity selector, while a limit of exactly 1 presets
            // mQuantity to 1 so redemption can proceed with no selector. A null or lower limit
            // leaves mQuantity at 0, and the redeem flow then asks for a quantity.
            if (rewardItem.maxRedemptionPerTrans != null && rewardItem.maxRedemptionPerTrans!! > 1) {
                addSelectorButtons(rewardItem.maxRedemptionPerTrans)
            } else if (rewardItem.maxRedemptionPerTrans != null &&  rewardItem.maxRedemptionPerTrans  == 1L) {
                mQuantity = 1
            }
        } else {
            mButtonContainer.hide()
        }
    }

    /**
     * Rebuilds the location radio group from scratch, one button per location, each labelled with
     * that location's text.
     */
    private fun addFilterButtons(rewardFlavorList: List<String>?) {
        mFilterContainer.show()
        mFilterGroup.removeAllViews()
        rewardFlavorList?.forEach {flavor ->
            val option = RadioButton(this)
            // Generated ids give each radio button a distinct id, which RadioGroup needs to track
            // the checked button and launchRewardRedeemFlow needs to find it.
            option.id = View.generateViewId()
            option.text = flavor
            option.setOnClickListener(this)
            mFilterGroup.addView(option)
        }
    }

    /**
     * Rebuilds the quantity row: numbered circular buttons for 1 up to the limit, capped at four,
     * plus a "+" button when the limit is above four. For example, a limit of 3 gives 1, 2, 3 and
     * a limit of 10 gives 1, 2, 3, 4, +. All click handlers share selectedButton, so selecting one
     * button deselects the previous one and swaps the two text colors.
     */
    private fun addSelectorButtons(maxRedemptionForRewardItem: Long?) {
        var selectedButton: Button? = null
        mSelectorContainer.show()
        mSelectorGroup.removeAllViews()
        if (maxRedemptionForRewardItem != null) {
            // The range 1 until max + 1 covers 1 through max inclusive, and index is a Long
            // because max is.
            for (index in 1 until (maxRedemptionForRewardItem + 1)) {
                if (index > 4) {
                    val params = LinearLayout.LayoutParams(UiUtils.dpToPixels(50), UiUtils.dpToPixels(50))
                    // The button is inflated without a parent, so its size comes from the params
                    // built here: 50 dp square, centered, with 10 pixel side margins.
                    val selectorButton = inflate.inflate(R.layout.loyalty_circular_button, null) as Button
                    selectorButton.text = "+"
                    selectorButton.tag = "Add"
                    selectorButton.isSelected = false
                    params.gravity = Gravity.CENTER
                    params.setMargins(10, 0, 10 ,0)
                    mSelectorGroup.addView(selectorButton, params)
                    selectorButton.setOnClickListener {
                        // The assignment puts back the popup's initial "+" each time it opens; the
                        // number the user enters is written to this button later by the dialog's
                        // confirm handler.
                        selectorButton.text = launchAddItemPopup(maxRedemptionForRewardItem, selectorButton)
                        if (!selectorButton.isSelected) {
                            selectorButton.isSelected = true
                            selectedButton?.isSelected = false
                            selectedButton?.setTextColor(ContextCompat.getColor(this, R.color.loyalty_button_tint))
                            selectorButton.setTextColor(ContextCompat.getColor(this, R.color.loyalty_secondary_text_color))
                            selectedButton = selectorButton
                        }
                    }
                    // Ending the loop here keeps the row at most five buttons: four numbers and
                    // the "+".
                    break
                } else {
                    val params = LinearLayout.LayoutParams(UiUtils.dpToPixels(50), UiUtils.dpToPixels(50))
                    val selectorButton = inflate.inflate(R.layout.loyalty_circular_button, null) as Button
                    selectorButton.text = index.toString()
                    selectorButton.tag = index.toString()
                    selectorButton.isSelected = false
                    selectorButton.setOnClickListener {
                        if (!selectorButton.isSelected) {
                            selectorButton.isSelected = true
                            selectedButton?.isSelected = false
                            selectedButton?.setTextColor(ContextCompat.getColor(this, R.color.loyalty_button_tint))
                            selectorButton.setTextColor(ContextCompat.getColor(this, R.color.loyalty_secondary_text_color))
                            selectedButton = selectorButton
                        }

                        // The quantity is read from the button's own label and is set on every
                        // click, even when the button is already selected.
                        mQuantity = (selectorButton).text.toString().toInt()
                    }
                    params.gravity = Gravity.CENTER
                    params.setMargins(10, 0, 10 ,0)
                    mSelectorGroup.addView(selectorButton, params)
                }
            }
        }
    }

    /**
     * Builds and shows a dialog for entering a quantity: the first button dismisses it and the
     * second validates the input against max. The method returns right after show(), so the value
     * it returns is always the initial "+".
     */
    private fun launchAddItemPopup(max: Long?, selectorButton: Button? = null) : String {
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogLayout = inflate.inflate(R.layout.reward_add_item_dialog, null)
        val dialogButton1 = dialogLayout.findViewById<TextView>(R.id.dialog_button1_label)
        val dialogButton2 = dialogLayout.findViewById<TextView>(R.id.dialog_button2_label)
        val dialogTextInput = dialogLayout.findViewById<EditText>(R.id.custom_dialog_add_input)
        val validateText = dialogLayout.findViewById<TextView>(R.id.dialog_validate_add)
        var valueSelected = "+"

        dialogBuilder.setView(dialogLayout)
        dialogBuilder.setCancelable(true)

        val dialog = dialogBuilder.create()
        dialogButton1.visibility = View.VISIBLE
        dialogButton2.visibility = View.VISIBLE

        dialogButton1.setOnClickListener {
            dialog.dismiss()
        }

        dialogButton2.setOnClickListener {
            // Input is rejected when empty, when max is null, or when it falls outside 1 through
            // max; with max 10, an entry of 12 shows "Enter a number between 1 - 10.", while 7
            // sets mQuantity to 7.
            if (dialogTextInput.text.isNullOrEmpty() || max == null || dialogTextInput.text.toString().toLong() <= 0L || dialogTextInput.text.toString().toLong() > max) {
                validateText.text = "Enter a number between 1 - $max."
                validateText.show()
            } else {
                validateText.hide()
                mQuantity = dialogTextInput.text.toString().toInt()
                valueSelected = dialogTextInput.text.toString()
                // The dialog doesn't block: the button shows the number once it is entered.
                selectorButton?.text = valueSelected
                dialog.dismiss()
            }
        }
        dialog.show()
        return valueSelected
    }

    /**
     * Collects the current selections, validates them, builds a RewardRedeemRequest and asks for
     * confirmation; the request is sent only from the confirm button's callback.
     */
    private fun launchRewardRedeemFlow(reward: Reward) {
        // RadioGroup reports -1 when no button is checked; otherwise the checked button's label
        // becomes the pickup location.
        if (mFilterGroup.checkedRadioButtonId != -1) {
            val checkedRadioButtonId = mFilterGroup.checkedRadioButtonId
            val radioButton = mFilterGroup.findViewById<View>(checkedRadioButtonId)
            val idx = mFilterGroup.indexOfChild(radioButton)
            val rb = mFilterGroup.getChildAt(idx) as RadioButton
            mPickupLocation = rb.text as String
        }

        // Pickup rewards need both a location and a quantity; all other rewards are checked below
        // for quantity only.
        if (!reward.redemptionMethod.isNullOrEmpty() && reward.redemptionMethod == "pickup") {
            if (mPickupLocation.isNullOrEmpty() || mQuantity == 0) {
                showCustomDialog(
                    this,
                    inflate,
                    "Error",
                    "Please select location and/or quantity",
                    getString(R.string.dialog_close_label),
                    null, null, null
                )

                return
            }
        }

        if (mQuantity == 0) {
            showCustomDialog(
                this,
                inflate,
                "Error",
                "Please select the quantity",
                getString(R.string.dialog_close_label),
                null, null, null
            )

            return
        }

        // The request carries a new UserInfo, the chosen quantity, and mPickupLocation, which
        // stays null for a non-pickup reward unless a location button was checked.
        val rewardRedeemRequest = RewardRedeemRequest().apply {
            id = reward.id
            userInfo = UserInfo()
            quantity = mQuantity
            pickupLocation = mPickupLocation
        }

        var messageBody: String

        // The "SWEEPSTAKES" category uses the entry message string; every other category uses the
        // redeem message string.
        messageBody = if (!reward.category.isNullOrEmpty() && reward.category == "SWEEPSTAKES") {
            getString(R.string.reward_enter_message)
        } else {
            getString(R.string.reward_redeem_message)
        }

        var confirmButtonText = getString(R.string.redeem_dialog_title)

        if(confirmButtonText.isEmpty() && !reward.buttonLabel.isNullOrEmpty()) {
            confirmButtonText = reward.buttonLabel!!
        }

        // The composed text is used only when the chosen string resource is empty. Points are
        // multiplied by the quantity; for example, 250 points times 3 gives "750 " plus the points
        // label, and pickup rewards also name the location.
        if(messageBody.isEmpty()) {
            mPriceFullText = if (mQuantity != 0) {
                (reward.points!! * mQuantity).toString() + " " + getString(R.string.loyalty_points_label)
            } else {
                reward.points.toString() + " " + getString(R.string.loyalty_points_label)
            }

            messageBody =
                if (!reward.redemptionMethod.isNullOrEmpty() && reward.redemptionMethod == "pickup") {
                    "You are about to spend $mPriceFullText for a " + reward.extraData?.title + " to be picked up at " + mPickupLocation + ". You will not be able to edit this information after you’ve submitted. Are you sure you want to redeem this experience?"
                } else {
                    "You are about to spend $mPriceFullText for a " + reward.extraData?.title + ". You will not be able to edit this information after you’ve submitted. Are you sure you want to redeem this experience?"
                }
        }

        // Cancel only closes the dialog; the trailing lambda, run on confirm, sends the
        // redemption.
        showCustomDialog(
            this,
            inflate,
            getString(R.string.redeem_dialog_title),
            messageBody,
            getString(R.string.dialog_cancel_label),
            null,
            getString(R.string.dialog_confirm_label)
        ) { redeemReward(reward.id, rewardRedeemRequest) }
    }

    /**
     * Sends the redemption in a coroutine with the spinner shown. A RewardRedeemResponse that is
     * not redeemed shows its message in an error dialog, and a redeemed one switches the screen to
     * the redeemed view when it carries a RedeemedReward. Any other result is shown as a
     * LoyaltyAPIError, or dropped quietly when it is not one.
     */
    private fun redeemReward(rewardId: String, rewardRedeemRequest: RewardRedeemRequest) {
        postShowSpinner()
        launch {
            val response = LoyaltyRequestUtil.redeemReward(rewardId, rewardRedeemRequest)

            when (response) {
                is RewardRedeemResponse -> {
                    postHideSpinner()
                    if (!response.isRedeemed) {
                        showCustomDialog(this@RewardDetailActivity, inflate, "Error", response.message,
                                getString(R.string.dialog_close_label), null, "", null
                        )
                    } else {
                        val redeemedReward = response.redeemedReward
                        redeemedReward?.let {
                            setupRedeemedRewardView(redeemedReward)
                        }
                    }
                }
                else -> {
                    postHideSpinner()
                    val errorItem = response as? LoyaltyAPIError ?: return@launch
                    showCustomDialog(
                        this@RewardDetailActivity,
                        inflate,
                        errorItem.mTitle,
                        errorItem.mMessage,
                        getString(R.string.dialog_close_label),
                        null, null, null
                    )
                }
            }
        }
    }

    /**
     * Renders a redeemed reward. It returns right after hiding the spinner when the RedeemedReward
     * has no reward, leaving the screen as it was. It is also called from onActivityResult on a
     * screen that is already filled in, so most sections have both a show branch and a hide branch
     * that replace earlier state.
     */
    fun setupRedeemedRewardView(redeemedReward: RedeemedReward) {
        postHideSpinner()
        val rewardItem = redeemedReward.reward ?: return
        // Location and quantity choices only apply before redemption, so both containers are
        // hidden.
        mFilterContainer.hide()
        mSelectorContainer.hide()
        val rewardExtraData = rewardItem.getExtraData(rewardItem.extraDataJSONString)
        rewardExtraData?.imageURL?.let {
            if (it.isNotEmpty()) {
                Picasso.get().load(it.trim()).into(mImageView.imageView)
            }
        }
        mDetailContainer.show()
        mTitleView.text = rewardExtraData?.title
        mDescriptionView.text = rewardExtraData?.description
        val paymentMethod = rewardItem.paymentMethod
        if (!paymentMethod.isNullOrEmpty() && paymentMethod.equals(rewardItem.CURRENCY_PAYMENT_METHOD, ignoreCase = true)) {
            mPriceFullText = getAmountByLocale(rewardItem.price, rewardItem.currencyCode)
            mAmountView.text = mPriceFullText
        } else {
            mPriceFullText = rewardItem.points.toString() + " " + getString(R.string.loyalty_points_label)
            mAmountView.text = mPriceFullText
        }

        val pickupLocation = redeemedReward.pickupLocation
        if (!pickupLocation.isNullOrEmpty()) {
            mExtraDetailContainer.show()
            mLocationLabel.text = getString(R.string.pickup_location_label)
            mLocationView.text = redeemedReward.pickupLocation
        } else {
            mExtraDetailContainer.hide()
        }

        // Only an explicit false dims the image to 20% opacity and shows the overlay and its
        // label; a null value leaves the image unchanged.
        if (redeemedReward.isClaimable == false) {
            mImageView.alpha = 0.2f
            mImageOverlay.show()
            mImageLabel.show()
        }

        // Transfer details take the extra info line that the available view used for redemption
        // messages.
        val transferDetails = redeemedReward.transferDetails
        if (!transferDetails.isNullOrEmpty()) {
            mExtraInfoView.show()
            mExtraInfoView.text = redeemedReward.transferDetails
        } else {
            mExtraInfoView.hide()
        }

        val instructions = rewardItem.instructions
        if (!instructions.isNullOrEmpty()) {
            mInstructionsView.text = rewardItem.instructions
            mInstructionsView.show()
        } else {
            mInstructionsView.hide()
        }

        setupButtons(redeemedReward)
    }

    /**
     * Sets both action buttons for a redeemed reward and replaces their click listeners, including
     * the redeem listener set by the available view. The first button appears only when the reward
     * is claimable, using claimLabel from the extra data or a default string. The second button
     * offers transfer, then retract, then accept; for example, a reward that is both transferable
     * and retractable shows only Transfer.
     */
    private fun setupButtons(redeemedReward: RedeemedReward) {
        mButtonContainer.show()
        if (redeemedReward.isClaimable == true) {
            mButton1Layout.show()
            val claimLabel = redeemedReward.reward?.extraData?.claimLabel
            if (!claimLabel.isNullOrEmpty()) {
                mButton1Label.text = claimLabel
            } else {
                mButton1Label.text = getString(R.string.claim_label)
            }
            mButton1Layout.setOnClickListener { launchClaimFlow(redeemedReward) }
        } else {
            mButton1Layout.hide()
        }


        if (redeemedReward.isTransferable == true) {
            mButton2Layout.show()
            mButton2Icon.show()
            mButton2Label.text = getString(R.string.transfer_button_label)
            val icon = ContextCompat.getDrawable(mButton2Icon.context, R.drawable.icon_transfer)
            mButton2Icon.setImageDrawable(icon)
            mButton2Icon.setColorFilter(ContextCompat.getColor(this, R.color.loyalty_secondary_text_color))
            mButton2Layout.setOnClickListener { launchTransferFlow(redeemedReward) }
        } else if (redeemedReward.isRetractable == true) {
            mButton2Layout.show()
            mButton2Icon.show()
            mButton2Label.text = getString(R.string.retract_button_label)
            val icon = ContextCompat.getDrawable(mButton2Icon.context, R.drawable.icon_retract)
            mButton2Icon.setImageDrawable(icon)
            mButton2Icon.setColorFilter(ContextCompat.getColor(this, R.color.loyalty_secondary_text_color))
            mButton2Layout.setOnClickListener { launchRetractFlow(redeemedReward) }
        } else if (redeemedReward.isAcceptable == true) {
            mButton2Layout.show()
            mButton2Icon.show()
            mButton2Label.text = getString(R.string.accept_button_label)
            val icon = ContextCompat.getDrawable(mButton2Icon.context, R.drawable.icon_ribbon)
            mButton2Icon.setColorFilter(ContextCompat.getColor(this, R.color.loyalty_secondary_text_color))
            mButton2Icon.setImageDrawable(icon)
            mButton2Layout.setOnClickListener { launchAcceptFlow(redeemedReward) }
        } else {
            mButton2Layout.hide()
        }
    }

    /**
     * Each of the four flows opens RewardOperationsActivity with the same request code and the
     * analytics resources; onActivityResult re-renders the screen from the result.
     */
    private fun launchClaimFlow(rewardItem: RedeemedReward) {
        startActivityForResult(
            RewardOperationsActivity.buildClaimIntent(
                this, rewardItem, mAnalyticsMajorResource,
                mAnalyticsMinorResource
            ), REWARD_REDEMPTION_REQUEST_CODE
        )
    }

    private fun launchTransferFlow(rewardItem: RedeemedReward) {
        startActivityForResult(
            RewardOperationsActivity.buildTransferIntent(
                this, rewardItem,
                mAnalyticsMajorResource, mAnalyticsMinorResource
            ), REWARD_REDEMPTION_REQUEST_CODE
        )
    }

    private fun launchAcceptFlow(rewardItem: RedeemedReward) {
        startActivityForResult(
            RewardOperationsActivity.buildAcceptIntent(
                this, rewardItem, mAnalyticsMajorResource,
                mAnalyticsMinorResource
            ), REWARD_REDEMPTION_REQUEST_CODE
        )
    }

    private fun launchRetractFlow(rewardItem: RedeemedReward) {
        startActivityForResult(
            RewardOperationsActivity.buildRetractIntent(
                this, rewardItem,
                mAnalyticsMajorResource, mAnalyticsMinorResource
            ), REWARD_REDEMPTION_REQUEST_CODE
        )
    }

    private fun launchRewardPurchaseFlow(reward: Reward) {
    }

    /**
     * For the redemption request code, RESULT_OK with data re-renders the screen from the
     * RedeemedReward stored under "Updated_Redeemed_Reward_Object", and RESULT_OK without data
     * changes nothing. Any other result code finishes this activity. Other request codes go to the
     * base class unless resultCode equals REWARD_PURCHASE_REQUEST_CODE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REWARD_REDEMPTION_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        val updatedRewardItem = data.getSerializableExtra(
                                "Updated_Redeemed_Reward_Object"
                        ) as RedeemedReward

                        setupRedeemedRewardView(updatedRewardItem)
                    }
                } else {
                    finish()
                }
            }
            else -> {
                if(resultCode != REWARD_PURCHASE_REQUEST_CODE)
                    super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Returns the analytics values that onCreate read from the intent, or empty strings when none
     * were supplied.
     */
    override fun getAnalyticsMajorString(): String {
        return mAnalyticsMajorResource
    }

    override fun getAnalyticsMinorString(): String {
        return mAnalyticsMinorResource
    }
}
