/*
 * Collects a child's first name, last name, birth date, gender and any required opt-in on one
 * form, then submits them to create a sub-account for the waiver passed in the launching intent.
 * onCreate reads the intent extras, builds the title bar and binds the views. When a waiver is
 * present, populate wires the date picker, gender picker, opt-in row and submit button. Submitting
 * runs validateData, which copies the view text into fields, then addChildren, which sends those
 * fields in a coroutine. The result opens a confirmation dialog whose button, after success, opens
 * WaiversActivity and closes this screen.
 */
package com.belravel.nba.mobile.waivers.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.android.util.Popup
import com.belravel.nba.mobile.util.TextPickerDialogListener
import com.belravel.nba.mobile.waivers.model.account.Account
import com.belravel.nba.mobile.waivers.model.account.AddSubAccountRequest
import com.belravel.nba.mobile.waivers.model.account.AddSubAccountResponse
import com.belravel.nba.mobile.waivers.model.result.WaiversAPIError
import com.belravel.nba.mobile.waivers.model.waivers.AccountWaiver
import com.belravel.nba.mobile.waivers.network.WaiversRequestUtil
import com.belravel.nba.mobile.widget.TextPicker
import com.belravel.nba.mobileapp.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope by delegating to MainScope, so launch starts work on the main thread
 * and the cancel call in onDestroy cancels that scope.
 */
class AddSubAccountActivity : YinzMenuActivity(), CoroutineScope by MainScope() {

    companion object {

        /**
         * Keys for the intent extras that buildIntent writes and onCreate reads back.
         */
        const val ACTIVITY_TITLE = "activity title"
        const val WAIVER_ITEM = "waiver item"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"

        /**
         * onCreate reads the waiver back with getSerializableExtra and casts it to AccountWaiver,
         * so the item passed here must survive serialization as that type. Blank major or minor
         * values leave the activity's analytics defaults in place.
         */
        @JvmStatic
        fun buildIntent(ctx: Context, item: AccountWaiver, major: String, minor: String, title: String): Intent =
                Intent(ctx, AddSubAccountActivity::class.java).apply {
                    putExtra(WAIVER_ITEM, item)
                    putExtra(ANALYTICS_MAJOR, major)
                    putExtra(ANALYTICS_MINOR, minor)
                    putExtra(ACTIVITY_TITLE, title)
                }
    }

    /**
     * Stays null when the intent has no waiver item, and then populate never runs. After a
     * successful submit, its account is replaced so that it carries the new sub-account id.
     */
    var mWaiver: AccountWaiver? = null

    private lateinit var mBackgroundImageView: ImageView
    private lateinit var mDescriptionView: TextView
    private lateinit var mOptInView: ViewGroup
    private lateinit var mSubmitButton: TextView
    private lateinit var mFirstNameView: EditText
    private lateinit var mLastNameView: EditText
    private lateinit var mDOBView: TextView
    private lateinit var mGenderView: TextView

    /**
     * Defaults reported for analytics unless the intent supplies non-blank values.
     */
    private var mAnalyticsMajorResource = "WAIVERS_ADD_SUBACCOUNT"
    private var mAnalyticsMinorResource = ""

    /**
     * Set by validateData on the first failed check and shown by the submit button's error popup.
     */
    private var mErrorMessage: String? = null

    //Dynamic input held by view
    private var mFirstName: String = ""
    private var mLastName: String = ""
    private var mDOB: String = ""
    private var mGender: String = ""

    // Opt In
    private val mRequiredOptIns: MutableList<String> = mutableListOf()
    /**
     * Holds the opt-in texts the user has ticked. validateData requires it to contain every entry
     * of mRequiredOptIns, which populateOptIn fills.
     */
    private val mSelectedOptIns: MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the add-children string when the extra is missing or empty.
        title = intent.getStringExtra(ACTIVITY_TITLE)
        if (title.isNullOrEmpty()) {
            title = getString(R.string.add_children_label)
        }
        if (intent.hasExtra(ANALYTICS_MAJOR)) {
            val major = intent.getStringExtra(ANALYTICS_MAJOR)!!
            if (major.isNotBlank()) {
                mAnalyticsMajorResource = major
            }
        }
        if (intent.hasExtra(ANALYTICS_MINOR)) {
            val minor = intent.getStringExtra(ANALYTICS_MINOR)!!
            if (minor.isNotBlank()) {
                mAnalyticsMinorResource = minor
            }
        }
        if (intent.hasExtra(WAIVER_ITEM)) {
            mWaiver = intent.getSerializableExtra(WAIVER_ITEM) as AccountWaiver
        }
        // The layout must be set before setUpTitleBar and inflateViews look up views.
        setContentView(R.layout.activity_add_subaccount)
        setUpTitleBar()

        inflateViews()
        // Without a waiver, the views are still bound but populate is skipped, so the form gets no
        // listeners and only the error popup appears.
        mWaiver?.let {
            populate()
        } ?: let {
            Popup.popup(this, { dialog, _ -> dialog.cancel() }, "Error", "Error setting up the Add Children page")
        }
    }

    private fun setUpTitleBar() {
        val lp = Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER_HORIZONTAL
        val titleTV = TextView(this)
        titleTV.setTextSize(20f)
        titleTV.setTextColor(ContextCompat.getColor(this, R.color.primary_text))
        titleTV.text = title
        // Replaces whatever the title bar holds with one centered TextView showing the title
        // resolved in onCreate. It then clears the activity title, while the TextView keeps its
        // own copy.
        titlebar.removeAllViews()
        titlebar.addView(titleTV, lp)
        title = ""
    }

    private fun inflateViews() {
        mBackgroundImageView = findViewById(R.id.background_image_view)
        mDescriptionView = findViewById(R.id.description_view)
        mOptInView = findViewById(R.id.optin_container)
        mSubmitButton = findViewById(R.id.submit_button)
        mSubmitButton.setTextColor(ContextCompat.getColor(this, R.color.primary_text))
        // The layout must give the submit button a GradientDrawable background, or this cast
        // throws. The fill and the 1-pixel stroke both use the team color.
        val drawable = mSubmitButton.background as GradientDrawable
        drawable.setColor(ContextCompat.getColor(this, R.color.team_primary))
        drawable.setStroke(1, ContextCompat.getColor(this, R.color.team_primary))
        mFirstNameView = findViewById(R.id.first_name_input)
        mLastNameView = findViewById(R.id.last_name_input)
        mDOBView = findViewById(R.id.dob_input)
        mGenderView = findViewById(R.id.gender_input)
    }

    private fun populate() {
        // Everything below runs only when the waiver, its inner waiver and its metaData are all
        // non-null. If any of them is null, the date, gender and submit views get no click
        // listeners.
        mWaiver?.waiver?.metaData?.apply {
            // A missing or empty image URL hides the image view. Otherwise the trimmed URL is
            // loaded into it with Picasso.
            imageUrl.takeIf { !it.isNullOrEmpty() }?.let {
                mBackgroundImageView.show()
                Picasso.get().load(it.trim()).into(mBackgroundImageView)
            } ?: mBackgroundImageView.hide()
            description.takeIf { !it.isNullOrEmpty() }?.let {
                mDescriptionView.show()
                mDescriptionView.text = it
            } ?: mDescriptionView.hide()
            // Only one opt-in string is supported, so mRequiredOptIns gains at most one entry per
            // populate call.
            optIn?.let {
                populateOptIn(it)
            }
            setDatePicker()
            setGenderDropDown()
            // validateData must run first because it copies the inputs into the fields that
            // addChildren sends.
            mSubmitButton.setOnClickListener {
                if (validateData()) {
                    addChildren()
                } else {
                    Popup.popup(this@AddSubAccountActivity, { dialog, _ -> dialog.cancel() }, "Error", mErrorMessage)
                }
            }
        }
    }

    private fun setDatePicker() {
        mDOBView.setOnClickListener {
            // The dialog always opens on today's date, not on a date picked earlier.
            val date = Calendar.getInstance()
            val year = date[Calendar.YEAR]
            val month = date[Calendar.MONTH]
            val day = date[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(this,
                    OnDateSetListener { view, year, month, day ->
                        date.set(year, month, day, 0, 0, 0)
                        try {
                            mDOBView.text = DateFormatter.formatDate(date.time, SimpleDateFormat("MM/dd/yyyy"))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, year, month, day)
            // Cancelling only logs and leaves the text in mDOBView unchanged.
            datePickerDialog.setOnCancelListener { DLog.v("Waivers", "Date picker CANCELED with date: year: " + date.get(Calendar.YEAR) + " month: " + date.get(Calendar.MONTH) + " day: " + date.get(Calendar.DAY_OF_MONTH)) }
            datePickerDialog.show()
        }
    }

    private fun setGenderDropDown() {
        // Four fixed choices. The picked text goes straight into mGenderView and is later sent as
        // the gender.
        val dataList = mutableListOf<String>()
        dataList.add("Male")
        dataList.add("Female")
        dataList.add("Other")
        dataList.add("Prefer not to say")
        val listener: TextPickerDialogListener = object : TextPickerDialogListener {
            override fun onSelection(value: String) {
                mGenderView.text = value
            }

            // Cancelling keeps any earlier selection in mGenderView.
            override fun onCancellation(value: String) {
                // Do nothing
            }
        }
        mGenderView.setOnClickListener {
            // A new TextPicker is built on every tap, and each one shares the same list and
            // listener.
            val textPicker = TextPicker(this@AddSubAccountActivity, dataList, listener)
            if (dataList.isNotEmpty()){
                textPicker.showTextPicker()
            }
        }
    }

    private fun populateOptIn(optIn: String) {
        mOptInView.show()
        // Registers the opt-in as required before any click, so validateData will demand it.
        mRequiredOptIns.add(optIn)
        val textView = mOptInView.findViewById<TextView>(R.id.waiver_optin_description)
        val checkBox = mOptInView.findViewById<CheckBox>(R.id.waiver_optin_checkbox)
        // The opt-in text is rendered as HTML using the legacy mode.
        textView.text = Html.fromHtml(optIn, Html.FROM_HTML_MODE_LEGACY)
        mOptInView.setOnClickListener {
            // Selection state lives in mSelectedOptIns, shared by the row and the checkbox. The contains checks
            // keep mSelectedOptIns free of duplicates, so removal clears the entry completely.
            if (mSelectedOptIns.contains(optIn)) {
                it.isSelected = false
                checkBox.isChecked = false
                if (mSelectedOptIns.contains(optIn)) {
                    mSelectedOptIns.remove(optIn)
                }
            } else {
                it.isSelected = true
                checkBox.isChecked = true
                if (!mSelectedOptIns.contains(optIn)) {
                    mSelectedOptIns.add(optIn)
                }
            }
        }
        // Mirrors the row's listener, so tapping either the row or the checkbox toggles the same
        // entry in mSelectedOptIns and sets both checked states together.
        checkBox.setOnClickListener {
            if (mSelectedOptIns.contains(optIn)) {
                it.isSelected = false
                checkBox.isChecked = false
                if (mSelectedOptIns.contains(optIn)) {
                    mSelectedOptIns.remove(optIn)
                }
            } else {
                it.isSelected = true
                checkBox.isChecked = true
                if (!mSelectedOptIns.contains(optIn)) {
                    mSelectedOptIns.add(optIn)
                }
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure sets mErrorMessage and returns false. The
     * opt-in check comes last; for example, with required [X] and nothing ticked it fails with the
     * terms message, and once X is ticked it returns true.
     */
    private fun validateData(): Boolean {
        var isValid = true
        mFirstName = mFirstNameView.text.toString()
        mLastName = mLastNameView.text.toString()
        mDOB = mDOBView.text.toString()
        mGender = mGenderView.text.toString()
        if (TextUtils.isEmpty(mFirstName)) {
            mErrorMessage = "Please enter a valid first name"
            return false
        }
        if (TextUtils.isEmpty(mLastName)) {
            mErrorMessage = "Please enter a valid last name"
            return false
        }
        // Empty text fails here, before isValidDate tries to parse it.
        if (TextUtils.isEmpty(mDOB) || !isValidDate(mDOB)) {
            mErrorMessage = "Please select a valid date"
            return false
        }
        if (TextUtils.isEmpty(mGender)) {
            mErrorMessage = "Please select the gender to proceed"
            return false
        }
        //If we have atleast one OPT IN that is required
        if (mRequiredOptIns.isNotEmpty()) {
            //If one is selected
            isValid = mRequiredOptIns.isNotEmpty() && mSelectedOptIns.isNotEmpty()
            //Every required opt in has been selected
            isValid = isValid && mSelectedOptIns.containsAll(mRequiredOptIns)
            if (!isValid) {
                mErrorMessage = "Please accept the terms to proceed"
            }
        }
        return isValid
    }

    private fun isValidDate(accountDob: String): Boolean {
        // Today is formatted and reparsed, which turns it into midnight of the current day. A DOB
        // of today parses to that same instant and passes, while tomorrow is after it and fails.
        // Text that cannot be parsed throws and returns false.
        val futureDateCheck = SimpleDateFormat("MM/dd/yyyy")
        return try {
            val todaysDate = futureDateCheck.parse(futureDateCheck.format(Date()))
            val accountDate = futureDateCheck.parse(accountDob)
            !accountDate.after(todaysDate)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun addChildren() {
        // The spinner is hidden again as soon as the request call returns, before the result is
        // inspected.
        postShowSpinner()
        // The request fields come from the values validateData stored just before.
        val request = AddSubAccountRequest().also {
            it.firstName = mFirstName
            it.lastName = mLastName
            it.dob = mDOB
            it.gender = mGender
        }
        launch {
            val response = WaiversRequestUtil.addSubAccount(request, mWaiver?.waiver?.id ?: "")
            postHideSpinner()
            response?.let {
                // Only these two result types produce a dialog; any other result shows nothing.
                when (it) {
                    is AddSubAccountResponse -> {
                        // A fresh Account carrying the new sub-account id replaces the waiver's
                        // account. This way, the waiver handed to WaiversActivity after
                        // confirmation refers to the added child.
                        mWaiver?.account = Account()
                        mWaiver?.account?.setSubAccountId(it.getSubAccount()?.id)
                        showConfirmationDialog("${it.getSubAccount()?.firstName} ${it.getSubAccount()?.lastName}", "", true)
                    }
                    is WaiversAPIError -> {
                        // Errors reuse the dialog with isApproved false, so its button only
                        // dismisses it and the user stays on the form.
                        showConfirmationDialog(it.mTitle ?: "", it.mMessage ?: "", false)
                    }
                }
            }
        }
    }

    fun showConfirmationDialog(title: String, description: String, isApproved: Boolean) {
        val builder = AlertDialog.Builder(this)
        val alertDialogView = inflate.inflate(R.layout.waiver_dialog, null)
        val mDialogButtonText = alertDialogView.findViewById<TextView>(R.id.waiver_dialog_button_label)
        val mTitle = alertDialogView.findViewById<TextView>(R.id.waiver_dialog_title)
        val mImageView = alertDialogView.findViewById<ImageView>(R.id.waiver_dialog_image_view)
        val mExtraText = alertDialogView.findViewById<TextView>(R.id.waiver_dialog_extra_text)
        val mDescription = alertDialogView.findViewById<TextView>(R.id.waiver_dialog_description)
        mTitle.text = title
        mDescription.text = description
        // Success shows the accepted icon and COMPLETED; failure shows the denied icon and
        // INCOMPLETE.
        if (isApproved) {
            mImageView.setImageResource(R.drawable.icon_accepted)
            mExtraText.text = "COMPLETED"
        } else {
            mImageView.setImageResource(R.drawable.icon_denied)
            mExtraText.text = "INCOMPLETE"
        }
        builder.setView(alertDialogView)
        // Because the dialog is cancelable, it can also be dismissed without pressing its button,
        // which skips the navigation below.
        builder.setCancelable(true)
        val alertDialog = builder.create()
        mDialogButtonText.setOnClickListener {
            alertDialog.dismiss()
            // After success, the button opens WaiversActivity with the updated waiver, WAIVERS as
            // the analytics major and the waiver id as the minor. It then finishes this activity.
            if (isApproved) {
                mWaiver?.let {
                    it.waiver?.let { waiver ->
                        startActivity(WaiversActivity.buildIntent(this, it, "WAIVERS", waiver.id, ""))
                    }
                }
                finish()
            }
        }
        alertDialog.show()
    }

    /**
     * Returns the value chosen in onCreate from the intent or the default.
     */
    override fun getAnalyticsMajorString(): String {
        return mAnalyticsMajorResource
    }

    override fun getAnalyticsMinorString(): String {
        return mAnalyticsMinorResource
    }

    override fun onDestroy() {
        // Cancels the main scope before teardown, so a pending addChildren coroutine is cancelled
        // rather than resuming after the activity is gone.
        cancel()
        super.onDestroy()
    }
}
