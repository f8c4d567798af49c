package com.belravel.android.integrations.venuenext

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager
import com.belravel.common.android.util.YCUrl
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.venuenext.vnwebsdk.VNNavigationController
import com.venuenext.vnwebsdk.VenueNextWeb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VenueNextTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        VNNavigationController.shown.clear()
        VenueNextWeb.handledLinks.clear()
    }

    private fun open(link: String): VenueNextActivity {
        assertEquals(true, YCUrlResolver.get().resolveUrl(YCUrl(link), app))
        return Robolectric.buildActivity(VenueNextActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun venueNextLinksOpenTheirFlows() {
        open("yc://feature/VENUE_NEXT_MENU?menuID=42&title=Concessions")
        open("yc://feature/VENUE_NEXT?productType=merch")
        open("yc://feature/VENUE_NEXT?productType=food&deliveryType=pickup")
        open("yc://feature/VENUE_NEXT?productType=experience&menuID=7&eventID=e1")
        open("yc://feature/VENUE_NEXT_ORDERS")
        assertEquals(listOf("fnb/menu/42", "merchandise", "fnb?pickup", "experiences/menu/7?event=e1", "orders"), VNNavigationController.shown)

        val signedOut = open("yc://feature/VENUE_NEXT_WALLET?featureID=wallet&segment=fan")
        assertEquals(YinzThirdPartyIntegrationManager.ACTION_YC_LOGIN, shadowOf(signedOut).nextStartedActivityForResult.intent.action)

        app.getSharedPreferences(BelravelAccountManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(BelravelAccountManager.ACCESS_TICKET, "ticket").putString(BelravelAccountManager.YINZ_ID, "fan-7").commit()
        open("yc://feature/VENUE_NEXT_WALLET?featureID=wallet&segment=fan&loginProvider=yinz")
        assertEquals("wallet", VNNavigationController.shown.last())
        assertEquals("fan-7", VenueNextWeb.getCurrentUser().id)
        assertEquals("yinz", VenueNextWeb.getCurrentUser().provider)
    }

    @Test
    fun venueNextDeepLinksReachTheSdkWithoutTheSignInParameters() {
        val intent = Intent(app, VenueNextActivity::class.java)
            .putExtra(VenueNextActivity.VN_INTENT, Uri.parse("yc-orl://vn/menu/42?featureID=f&segment=s&section=101"))
        val screen = Robolectric.buildActivity(VenueNextActivity::class.java, intent).setup()
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("yc-orl://vn/orders?segment=s")))
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("yc-orl://other/orders")))
        assertEquals(listOf("yc-orl://vn/menu/42?section=101", "yc-orl://vn/orders"), VenueNextWeb.handledLinks.map { it.toString() })
        assertEquals(emptyList<String>(), VNNavigationController.shown)
    }
}
