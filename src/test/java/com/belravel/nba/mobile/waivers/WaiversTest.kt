/*
 * Exercises the waiver flows against the waivers backend in LoyaltyStandIns, which serves waiver
 * JSON by path and records each request. @Before puts a waiver that needs both a signature and a
 * required opt-in, with one unsigned account, then starts the backend and signs in. @After removes
 * the waiver so the shared backend holds none between tests. fetch reads the waiver back through
 * WaiversRequestUtil, so each test builds its screens from the parsed response, and a second fetch
 * after a submit shows what the backend stored.
 */
package com.belravel.nba.mobile.waivers

import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belravel.loyalty.LoyaltyStandIns
import com.belravel.nba.mobile.waivers.model.waivers.AccountWaiver
import com.belravel.nba.mobile.waivers.model.waivers.WaiverUserResponse
import com.belravel.nba.mobile.waivers.network.WaiversRequestUtil
import com.belravel.nba.mobile.waivers.ui.AddSubAccountActivity
import com.belravel.nba.mobile.waivers.ui.WaiversActivity
import com.belravel.nba.mobileapp.R
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class WaiversTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = LoyaltyStandIns.waivers

    @Before
    fun signIn() {
        // subaccountUuid NA marks the account signing for itself, and that value is sent back as
        // the sign request's subaccountUUID.
        backend.putWaiver("waivers/current", """{"waiver":{"uuid":"w1","documentTitle":"Court access","documentSubtitle":"Season waiver",
            "documentDescription":"Play at your own risk.","isSignatureRequired":true,"isAvailableForSubaccount":true,
            "confirmationTitle":"Thanks","confirmationMessage":"You are all set.",
            "optin":{"uuid":"o1","optinKey":"photos","optinValue":"Photos may be taken","isRequired":true},
            "metadata":{"optin":"I am the child's guardian","description":"Add a child"}},
            "accounts":[{"yinzid":"u1","fullName":"Pat Fan","isSigned":false,"waiverDocumentUuid":"w1","subaccountUuid":"NA"}]}""")
        LoyaltyStandIns.start(app)
        LoyaltyStandIns.signIn(app)
    }

    @After
    fun removeWaiver() {
        backend.removeWaiver("waivers/current")
    }

    /**
     * The cast fails the test if the backend answered with anything but a WaiverUserResponse.
     */
    private fun fetch() = runBlocking { WaiversRequestUtil.getWaiversData("waivers/current") } as WaiverUserResponse

    /**
     * Three events share one down time and have rising event times. Together they draw a stroke
     * from (10,10) to (120,60), which gives the pad a signature.
     */
    private fun sign(pad: View) {
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120f, 60f, 0))
    }

    @Test
    fun aWaiverFetchedByPathIsSignedWithTheRequiredOptInAndTheSignature() {
        val data = fetch()
        assertEquals("Pat Fan", data.accounts.single().getName())
        val screen = Robolectric.buildActivity(WaiversActivity::class.java,
            WaiversActivity.buildIntent(app, AccountWaiver(data.accounts[0], data.waiver), "WAIVERS", "w1", "Waiver")).setup().visible().get()
        assertEquals("Season waiver", screen.findViewById<TextView>(R.id.waiver_subtitle).text.toString())
        val submit = screen.findViewById<View>(R.id.signature_submit_button)
        // Submit stays disabled until the required opt-in is checked and the pad holds a
        // signature; either one alone leaves it off.
        assertFalse(submit.isEnabled)
        (screen.findViewById<android.view.ViewGroup>(R.id.waiver_optin_group).getChildAt(0)).performClick()
        assertFalse(submit.isEnabled)
        sign(screen.findViewById(R.id.waiver_signature_pad))
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The submit finishes in the background, so this waits until the result dialog shows.
        LoyaltyStandIns.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("COMPLETED", dialog.findViewById<TextView>(R.id.waiver_dialog_extra_text).text.toString())
        assertEquals("You are all set.", dialog.findViewById<TextView>(R.id.waiver_dialog_description).text.toString())
        // single fails unless the sign endpoint was called exactly once.
        val request = backend.received().single { it.path == "/waivers/sign_document/w1" }
        assertTrue(request.query.startsWith("subaccountUUID=NA"))
        // The signature is posted as a multipart part named file.
        assertTrue(request.body.contains("name=\"file\"; filename=\"file.jpg\""))
        // The backend now reports the account as signed.
        assertTrue(fetch().accounts.single().isSigned())
        dialog.findViewById<View>(R.id.waiver_dialog_button_label).performClick()
        // The dialog's button finishes the waiver screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anOptInTickedOnItsCheckboxIsWithdrawnOnItsRow() {
        val data = fetch()
        val screen = Robolectric.buildActivity(WaiversActivity::class.java,
            WaiversActivity.buildIntent(app, AccountWaiver(data.accounts[0], data.waiver), "WAIVERS", "w1", "Waiver")).setup().visible().get()
        val optIn = screen.findViewById<android.view.ViewGroup>(R.id.waiver_optin_group).getChildAt(0)
        // Clicking the checkbox and then its row toggles the opt-in twice and leaves it unchecked,
        // so submit stays disabled even with a signature.
        optIn.findViewById<View>(R.id.waiver_optin_checkbox).performClick()
        optIn.performClick()
        sign(screen.findViewById(R.id.waiver_signature_pad))
        assertFalse(screen.findViewById<View>(R.id.signature_submit_button).isEnabled)
    }

    @Test
    fun aChildIsAddedFromTheFormAndThenSignsTheWaiver() {
        val data = fetch()
        val screen = Robolectric.buildActivity(AddSubAccountActivity::class.java,
            AddSubAccountActivity.buildIntent(app, AccountWaiver(null, data.waiver), "WAIVERS_ADD_SUBACCOUNT", "w1", "")).setup().visible().get()
        screen.findViewById<EditText>(R.id.first_name_input).setText("Sam")
        screen.findViewById<EditText>(R.id.last_name_input).setText("Fan")
        // The birth date and gender are set on their TextViews directly rather than through their
        // pickers.
        screen.findViewById<TextView>(R.id.dob_input).text = "04/05/2015"
        screen.findViewById<TextView>(R.id.gender_input).text = "Other"
        val submit = screen.findViewById<View>(R.id.submit_button)
        // Without the opt-in, the form refuses with a dialog and no create request is expected
        // yet.
        submit.performClick()
        assertEquals("Please accept the terms to proceed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        screen.findViewById<View>(R.id.optin_container).performClick()
        submit.performClick()
        // Waits for both the create request and the result dialog's title view.
        LoyaltyStandIns.await { backend.received().any { it.path == "/subaccounts/create" } && (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<View>(R.id.waiver_dialog_title) != null }

        val created = backend.received().single { it.path == "/subaccounts/create" }
        // The waiver's uuid goes in the query, and the birth date is sent in the JSON body exactly
        // as typed.
        assertTrue(created.query.startsWith("waiverUUID=w1"))
        assertEquals("04/05/2015", JsonParser.parseString(created.body).asJsonObject["dob"].asString)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Sam Fan", dialog.findViewById<TextView>(R.id.waiver_dialog_title).text.toString())
        // The dialog's button opens the waiver screen for the new child.
        dialog.findViewById<View>(R.id.waiver_dialog_button_label).performClick()
        val waiver = shadowOf(screen).nextStartedActivity
        assertEquals(WaiversActivity::class.java.name, waiver.component!!.className)
        // The child's sub-account id in the started intent matches the last account the backend
        // now lists, so the created child is the one passed on.
        val child = (waiver.getSerializableExtra(WaiversActivity.WAIVER_ITEM) as AccountWaiver).account!!.getSubAccountId()
        assertEquals(child, fetch().accounts.last().getSubAccountId())
    }
}
