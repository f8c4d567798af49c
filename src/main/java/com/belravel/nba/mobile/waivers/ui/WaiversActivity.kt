/*
 * Shows one account waiver passed in through the Intent, gathers an optional drawn signature and
 * an optional opt-in checkbox, then submits them. onCreate reads the extras, builds the title bar
 * and binds the views, and populateWaiver then fills in the texts and wires the listeners.
 * Signature pad events and opt-in clicks all lead to setSubmitButtonState, which uses the two
 * opt-in lists and the pad's emptiness to decide whether submit is allowed. Submit writes the
 * signature to a cache file, calls WaiversRequestUtil.signWaiver in a coroutine on the main scope,
 * and shows a success or failure dialog.
 */
package com.belravel.nba.mobile.waivers.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.github.gcacace.signaturepad.views.SignaturePad
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.Popup
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.accounts.events.ForceRefreshCardsListEvent
import com.belravel.nba.mobile.waivers.model.result.WaiversAPIError
import com.belravel.nba.mobile.waivers.model.waivers.AccountWaiver
import com.belravel.nba.mobile.waivers.model.waivers.SignWaiverResponse
import com.belravel.nba.mobile.waivers.model.waivers.WaiverOptIn
import com.belravel.nba.mobile.waivers.network.WaiversRequestUtil
import com.belravel.nba.mobileapp.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The CoroutineScope is delegated to MainScope, so code started with launch runs on the main
 * thread and can touch views directly. The scope is cancelled in onDestroy.
 */
class WaiversActivity : YinzMenuActivity(), CoroutineScope by MainScope() {

    /**
     * These are defaults for the analytics getters below. onCreate replaces them only with extras
     * that are present and not blank.
     */
    private var mAnalyticsMajorResource = "WAIVERS"
    private var mAnalyticsMinorResource = ""

    /**
     * Holds the opt-ins that must be selected before submit is enabled. It is filled only by
     * populateOptIn.
     */
    private val mRequiredOptIns = mutableListOf<WaiverOptIn>()
    /**
     * Holds the opt-ins the user has ticked. The contains checks in the click listeners keep
     * duplicates out of it.
     */
    private val mSelectedOptIns = mutableListOf<WaiverOptIn>()

    private lateinit var mSubTitleView: TextView
    private lateinit var mDescriptionView: TextView
    private lateinit var mSignatureView: SignaturePad
    private lateinit var mClearButton: TextView
    private lateinit var mSubmitButton: TextView
    private lateinit var mOptInGroup: ViewGroup
    private lateinit var mSignatureLabel: TextView

    companion object {
        const val ACTIVITY_TITLE = "activity title"
        const val WAIVER_ITEM = "waiver item"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"

        @JvmStatic
        fun buildIntent(ctx: Context, item: AccountWaiver, major: String, minor: String, title: String): Intent {
            val intent = Intent(ctx, WaiversActivity::class.java)
            intent.putExtra(WAIVER_ITEM, item)
            intent.putExtra(ANALYTICS_MAJOR, major)
            intent.putExtra(ANALYTICS_MINOR, minor)
            intent.putExtra(ACTIVITY_TITLE, title)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when no title extra was passed. In that case it is replaced below by the
        // waiver's own title, if there is one.
        title = intent.getStringExtra(ACTIVITY_TITLE)
        if (intent.hasExtra(ANALYTICS_MAJOR)) {
            val majorResource = intent.getStringExtra(ANALYTICS_MAJOR)!!
            if (majorResource.isNotBlank()) mAnalyticsMajorResource = majorResource
        }
        if (intent.hasExtra(ANALYTICS_MINOR)) {
            val minorResource = intent.getStringExtra(ANALYTICS_MINOR)!!
            if (minorResource.isNotBlank()) mAnalyticsMinorResource = minorResource
        }

        // A missing waiver extra gives null, and the error popup below is shown instead of the
        // waiver content.
        val waiver = if (intent.hasExtra(WAIVER_ITEM)) {
            intent.getSerializableExtra(WAIVER_ITEM) as AccountWaiver
        } else {
            null
        }

        if (waiver != null && (title == null || title?.isEmpty() == true)) {
            title = waiver.waiver?.title
        }

        // setContentView must come before the view lookups in setUpTitleBar and inflateViews.
        // setUpTitleBar copies the current title, so the title fallback above must already be
        // applied.
        setContentView(R.layout.activity_waiver_description)
        setUpTitleBar()
        inflateViews()

        if (waiver != null) {
            populateWaiver(waiver)
        } else {
            // Cancelling the popup only dismisses it; the activity stays open with empty views.
            Popup.popup(this,
                { dialog, _ -> dialog.cancel() }, "Error", "Error showing waiver description")
        }
    }

    private fun setUpTitleBar() {
        // The title is moved into a centered TextView that replaces every child of the title bar.
        // The activity title is then cleared, so the text appears only in that view.
        val titleLayoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        val toolbarTitle = TextView(this).apply {
            textSize = 20F
            setTextColor(ContextCompat.getColor(this@WaiversActivity, R.color.primary_text))
            text = title
        }
        titlebar.removeAllViews()
        titlebar.addView(toolbarTitle, titleLayoutParams)
        title = ""
    }

    /**
     * Every lateinit view field is assigned here. Any use of them before this call throws
     * UninitializedPropertyAccessException.
     */
    private fun inflateViews() {
        mSubTitleView = findViewById(R.id.waiver_subtitle)
        mDescriptionView = findViewById(R.id.waiver_description)
        mSignatureView = findViewById(R.id.waiver_signature_pad)
        mOptInGroup = findViewById(R.id.waiver_optin_group)
        mClearButton = findViewById(R.id.signature_clear_button)
        mSubmitButton = findViewById(R.id.signature_submit_button)
        mSignatureLabel = findViewById(R.id.waiver_signature_label)
    }

    private fun populateWaiver(item: AccountWaiver) {
        val account = item.account
        val waiver = item.waiver

        // These set the initial button styling from the enabled flags and the pad's visibility
        // before the waiver content is applied.
        setClearButtonState()
        setSubmitButtonState()

        if (waiver != null) {
            mSubTitleView.text = waiver.subTitle
            mDescriptionView.text = waiver.description
            // A waiver carries at most one opt-in, so the opt-in group gets at most one row here.
            val optIn = waiver.optIn
            if (optIn != null) {
                populateOptIn(optIn)
            }
            // When the signature is not required, the pad is hidden. setSubmitButtonState then no
            // longer requires a drawing, and submit sends a null bitmap.
            if (waiver.isSignatureRequired) {
                mSignatureView.show()
                mClearButton.show()
                mSignatureLabel.show()
            } else {
                mSignatureView.hide()
                mClearButton.hide()
                mSignatureLabel.hide()
            }

            // onSigned enables the clear button and onClear disables both buttons. Each callback
            // then restyles both buttons, and setSubmitButtonState recomputes the submit flag from
            // the pad's isEmpty.
            mSignatureView.setOnSignedListener(object : SignaturePad.OnSignedListener {
                override fun onStartSigning() {
                    setClearButtonState()
                    setSubmitButtonState()
                }

                override fun onSigned() {
                    mClearButton.isEnabled = true
                    setClearButtonState()
                    setSubmitButtonState()
                }

                override fun onClear() {
                    mSubmitButton.isEnabled = false
                    mClearButton.isEnabled = false
                    setClearButtonState()
                    setSubmitButtonState()
                }
            })

            mClearButton.setOnClickListener {mSignatureView.clear()}
            mSubmitButton.setOnClickListener {
                // The spinner stays up until the coroutine in submitSignature receives a response.
                postShowSpinner()
                if (mSignatureView.visibility == View.VISIBLE) {
                    // The pad's visibility, not the waiver flag, decides whether a bitmap is sent.
                    submitSignature(mSignatureView.signatureBitmap, waiver.id, account?.getSubAccountId())
                } else {
                    submitSignature(null, waiver.id, account?.getSubAccountId())
                }
            }
        }
    }

    /**
     * The opt-in group is shown only when an opt-in exists. A required opt-in is recorded so that
     * setSubmitButtonState will demand it.
     */
    private fun populateOptIn(optIn: WaiverOptIn) {
        mOptInGroup.show()
        if (optIn.isRequired) {
            mRequiredOptIns.add(optIn)
        }

        val optInView = inflate.inflate(R.layout.waiver_opt_in, null) as LinearLayout
        val description = optInView.findViewById<TextView>(R.id.waiver_optin_description)
        val checkBox = optInView.findViewById<CheckBox>(R.id.waiver_optin_checkbox)
        checkBox.tag = optIn.key
        description.text = optIn.value

        mOptInGroup.addView(optInView)
        // This replaces the plain text set just above with the HTML-rendered value.
        description.text = Html.fromHtml(optIn.value, Html.FROM_HTML_MODE_LEGACY)

        // A tap on the row toggles its selected flag, which is treated as the source of truth. The
        // checkbox and mSelectedOptIns are set to match, so the row and the box cannot drift
        // apart.
        optInView.setOnClickListener { v ->
            if (v.isSelected) {
                v.isSelected = false
                checkBox.isChecked = false
                if (mSelectedOptIns.contains(optIn)) {
                    mSelectedOptIns.remove(optIn)
                }
            } else {
                v.isSelected = true
                checkBox.isChecked = true
                if (!mSelectedOptIns.contains(optIn)) {
                    mSelectedOptIns.add(optIn)
                }
            }
            setSubmitButtonState()
        }

        // The checkbox toggles itself before this listener runs, so its checked state is
        // overwritten from the row's selected flag. This keeps the checkbox handled exactly like a
        // tap on the row.
        checkBox.setOnClickListener {
            if (optInView.isSelected) {
                optInView.isSelected = false
                checkBox.isChecked = false
                if (mSelectedOptIns.contains(optIn)) {
                    mSelectedOptIns.remove(optIn)
                }
            } else {
                optInView.isSelected = true
                checkBox.isChecked = true
                if (!mSelectedOptIns.contains(optIn)) {
                    mSelectedOptIns.add(optIn)
                }
            }
            setSubmitButtonState()
        }
    }

    private fun setClearButtonState() {
        // The background must be a GradientDrawable, or the cast throws. A disabled button gets a
        // transparent fill with a 1px grey stroke, and an enabled one gets the team colour for
        // both fill and stroke.
        val drawable = mClearButton.background as GradientDrawable
        if (!mClearButton.isEnabled) {
            mClearButton.setTextColor(ContextCompat.getColor(this, R.color.waivers_disabled_button_color))
            drawable.setColor(ContextCompat.getColor(this, R.color.transparent))
            drawable.setStroke(1, ContextCompat.getColor(this, R.color.waivers_disabled_button_color))
            mClearButton.background = drawable
        } else {
            mClearButton.setTextColor(ContextCompat.getColor(this, R.color.primary_text))
            drawable.setColor(ContextCompat.getColor(this, R.color.team_primary))
            drawable.setStroke(1, ContextCompat.getColor(this, R.color.team_primary))
            mClearButton.background = drawable
        }
    }


    private fun setSubmitButtonState() {
        val drawable = mSubmitButton.background as GradientDrawable
        // With the pad visible, submit needs a drawn signature. With the pad hidden, it starts out
        // enabled.
        if (mSignatureView.visibility == View.VISIBLE) {
            mSubmitButton.isEnabled = !mSignatureView.isEmpty
        } else {
            mSubmitButton.isEnabled = true
        }

        // When any opt-in is required, submit is enabled only once every required opt-in is among
        // the selected ones, as well as the signature.
        if (mRequiredOptIns.isNotEmpty()) {
            // For example, with required = [A], selected = [] gives false. Selected = [A] with a
            // drawn signature gives true. If the pad is hidden, only the opt-in check counts.
            mSubmitButton.isEnabled = mSubmitButton.isEnabled && mSelectedOptIns.isNotEmpty() && mSelectedOptIns.containsAll(mRequiredOptIns)
        }

        if (!mSubmitButton.isEnabled) {
            mSubmitButton.setTextColor(ContextCompat.getColor(this, R.color.waivers_disabled_button_color))
            drawable.setColor(ContextCompat.getColor(this, R.color.transparent))
            drawable.setStroke(1, ContextCompat.getColor(this, R.color.waivers_disabled_button_color))
            mSubmitButton.background = drawable
        } else {
            mSubmitButton.setTextColor(ContextCompat.getColor(this, R.color.primary_text))
            drawable.setColor(ContextCompat.getColor(this, R.color.team_primary))
            drawable.setStroke(1, ContextCompat.getColor(this, R.color.team_primary))
            mSubmitButton.background = drawable
        }
    }

    private fun submitSignature(bitmap: Bitmap?, docId: String?, subAccountId: String?) {
        val bos = ByteArrayOutputStream()
        // With no bitmap, the byte array is empty and an empty file is written, but that file is
        // not sent. PNG ignores the quality argument of 100.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val bitmapdata = bos.toByteArray()

        // The same cache file name is reused on every submit. FileOutputStream truncates the file,
        // so only the latest signature is kept.
        val file = File(cacheDir, "file.jpg")
        file.createNewFile()

        val fos = FileOutputStream(file)
        fos.write(bitmapdata)
        fos.flush()
        fos.close()

        // Null ids are sent as empty strings.
        launch {
            // The signature file is only sent when a signature was drawn
            val response = if (bitmap == null) {
                WaiversRequestUtil.signWaiver(docId ?: "", subAccountId ?: "", null)
            } else {
                WaiversRequestUtil.signWaiver(docId ?: "", subAccountId ?: "", file)
            }
            // The spinner is hidden even when the response is null. In that case no dialog is
            // shown.
            postHideSpinner()
            response?.let { responseData ->
                if (responseData is SignWaiverResponse) {
                    // On success, a refresh event is posted so that listeners reload the account
                    // cards. Any other response is cast to WaiversAPIError, and a different type
                    // would throw.
                    RxBus.getInstance().post(ForceRefreshCardsListEvent())
                    showConfirmationDialog(responseData.title, responseData.message, true)
                } else {
                    responseData as WaiversAPIError
                    showConfirmationDialog(responseData.mTitle, responseData.mMessage,false)
                }
            }
        }
    }

    /**
     * The dialog is cancelable, so back or an outside tap dismisses it without finishing. Only the
     * button closes the activity, and only after a success.
     */
    fun showConfirmationDialog(title: String?, description: String?, isSuccess: Boolean) {
        val builder = AlertDialog.Builder(this)
        val dialogView = inflate.inflate(R.layout.waiver_dialog, null)
        val buttonLabel = dialogView.findViewById<TextView>(R.id.waiver_dialog_button_label)
        val dialogTitle = dialogView.findViewById<TextView>(R.id.waiver_dialog_title)
        val dialogImage = dialogView.findViewById<ImageView>(R.id.waiver_dialog_image_view)
        val dialogExtraText = dialogView.findViewById<TextView>(R.id.waiver_dialog_extra_text)
        val dialogDescription = dialogView.findViewById<TextView>(R.id.waiver_dialog_description)

        dialogTitle.text = title
        dialogDescription.text = description
        if (isSuccess) {
            dialogImage.setImageResource(R.drawable.icon_accepted)
            dialogExtraText.text = "COMPLETED"
        } else {
            dialogImage.setImageResource(R.drawable.icon_denied)
            dialogExtraText.text = "INCOMPLETE"
        }

        builder.setView(dialogView)
        builder.setCancelable(true)

        val dialog = builder.create()
        buttonLabel.setOnClickListener {
            dialog.dismiss()
            if (isSuccess) {
                finish()
            }
        }
        dialog.show()
    }

    override fun onDestroy() {
        // The scope is cancelled first so that a pending request coroutine does not update views
        // after the activity is destroyed.
        cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving with back also posts the refresh event, whether or not the waiver was signed.
        RxBus.getInstance().post(ForceRefreshCardsListEvent())
    }

    /**
     * Both getters return the values settled in onCreate, or the defaults when no usable extra was
     * passed.
     */
    override fun getAnalyticsMajorString(): String {
        return mAnalyticsMajorResource
    }

    override fun getAnalyticsMinorString(): String {
        return mAnalyticsMinorResource
    }
}
