package com.belravel.android.integrations.venuenext

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.LoyaltyManager
import com.belravel.loyalty.LoyaltyStandIns
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.venuenext.vnwebsdk.VNNavigationController
import com.venuenext.vnwebsdk.VenueNextWeb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.signin.SignInActivity

@RunWith(RobolectricTestRunner::class)
class VenueNextTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * JUnit makes a new instance per test, so this runs before each one. The lists are held on the
     * classes and would otherwise carry over between tests.
     */
    init {
        VNNavigationController.shown.clear()
        VenueNextWeb.handledLinks.clear()
    }

    /**
     * Fails unless the resolver accepts the link, then builds the activity from the intent the app
     * recorded as started and runs it to resumed.
     */
    private fun open(link: String): VenueNextActivity {
        assertEquals(true, YCUrlResolver.get().resolveUrl(YCUrl(link), app))
        return Robolectric.buildActivity(VenueNextActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @After
    fun signOut() {
        // The next test then starts signed out.
        System.clearProperty(SignInActivity.ACCESS_TICKET_PROPERTY)
    }

    @Test
    fun venueNextLinksOpenTheirFlows() {
        val menu = open("yc://feature/VENUE_NEXT_MENU?menuID=42&title=Concessions")
        val titlebar = menu.findViewById<Toolbar>(com.belravel.nba.mobileapp.R.id.titlebar)
        // The title query parameter becomes the toolbar's title, and the toolbar is shown.
        assertEquals("Concessions", titlebar.title)
        assertEquals(View.VISIBLE, titlebar.visibility)
        open("yc://feature/VENUE_NEXT?productType=merch")
        open("yc://feature/VENUE_NEXT?productType=food&deliveryType=pickup")
        open("yc://feature/VENUE_NEXT?productType=experience&menuID=7&eventID=e1")
        open("yc://feature/VENUE_NEXT_ORDERS")
        // One path per link, in order. For example, menuID=42 gives "fnb/menu/42", food with
        // pickup gives "fnb?pickup", and experience with menuID=7 and eventID=e1 gives
        // "experiences/menu/7?event=e1".
        assertEquals(listOf("fnb/menu/42", "merchandise", "fnb?pickup", "experiences/menu/7?event=e1", "orders"), VNNavigationController.shown)

        // signed out, the wallet asks for the app's sign-in screen, which Android finds by its action; its result goes back
        val signedOut = open("yc://feature/VENUE_NEXT_WALLET?featureID=wallet&segment=fan&loginProvider=yinz")
        // The sign-in request that the signed-out wallet started for a result.
        val login = shadowOf(signedOut).nextStartedActivityForResult
        assertEquals(YinzThirdPartyIntegrationManager.ACTION_YC_LOGIN, login.intent.action)
        LoyaltyStandIns.start(app)
        // Set before the sign-in screen is built, so the ticket is there when that screen runs.
        System.setProperty(SignInActivity.ACCESS_TICKET_PROPERTY, LoyaltyStandIns.ACCESS_TICKET)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(app.packageManager.resolveActivity(login.intent, 0)!!.activityInfo.name) as Class<Activity>
        val signIn = shadowOf(Robolectric.buildActivity(screen, Intent(login.intent)).setup().get())
        // Returns the sign-in screen's result code and data to the wallet screen as the answer to
        // its request.
        shadowOf(signedOut).receiveResult(login.intent, signIn.resultCode, signIn.resultIntent)
        // the app heard the sign-in: loyalty fetches its ticket with the stored access ticket
        LoyaltyStandIns.await { !LoyaltyManager.getInstance().loyaltyTicket.isNullOrEmpty() }
        LoyaltyStandIns.settle()
        assertEquals("wallet", VNNavigationController.shown.last())
        // The user handed to the web SDK takes the account's id, and its provider comes from the
        // link's loginProvider.
        assertEquals(BelravelAccountManager.getYinzId(), VenueNextWeb.getCurrentUser().id)
        assertEquals("yinz", VenueNextWeb.getCurrentUser().provider)

        // the profile linked since keeps its properties when the wallet asks for its segment
        YinzThirdPartyIntegrationManager.getInstance().linkedProfileAvailable(false, false, BelravelAccountManager.getYinzId(), hashMapOf("email" to "fan@example.com"))
        // Emptied so only the second wallet open is checked.
        VNNavigationController.shown.clear()
        // This time there is no loginProvider, and the linked profile from above is used.
        open("yc://feature/VENUE_NEXT_WALLET?featureID=wallet&segment=fan")
        assertEquals(listOf("wallet"), VNNavigationController.shown)
        // The email comes from the properties passed with the linked profile.
        assertEquals("fan@example.com", VenueNextWeb.getCurrentUser().email)
    }

    @Test
    fun venueNextDeepLinksReachTheSdkWithoutTheSignInParameters() {
        val intent = Intent(app, VenueNextActivity::class.java)
            .putExtra(VenueNextActivity.VN_INTENT, Uri.parse("yc-orl://vn/menu/42?featureID=f&segment=s&section=101"))
        val screen = Robolectric.buildActivity(VenueNextActivity::class.java, intent).setup()
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("yc-orl://vn/orders?segment=s")))
        // A host other than vn is not handed on.
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("yc-orl://other/orders")))
        // featureID and segment are stripped and other parameters stay:
        // "...?featureID=f&segment=s&section=101" becomes "...?section=101".
        assertEquals(listOf("yc-orl://vn/menu/42?section=101", "yc-orl://vn/orders"), VenueNextWeb.handledLinks.map { it.toString() })
        // Deep links go straight to the web SDK, never through the navigation controller.
        assertEquals(emptyList<String>(), VNNavigationController.shown)
    }
}
