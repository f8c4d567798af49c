package com.belravel.loyalty

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.auctions.AuctionDetailActivity
import com.belravel.loyalty.auctions.AuctionsActivity
import com.belravel.nba.mobile.home.NBAHomeActivity
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AuctionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = LoyaltyStandIns.loyalty

    @Test
    fun theAuctionsLinkListsAuctionsAndABidIsSentOnlyInWholeIncrementsAboveTheCurrentBid() {
        // The program and auctions are stored before start and sign-in so that the list's first
        // load sees them.
        backend.putProgram("""{"HubRefreshInterval":3600000}""")
        backend.putAuctions("""{"RefreshInterval":3600000,"Reward":[
            {"RewardID":"au1","Name":"Signed ball","Category":"AUCTION","CurrentBid":100,"BidIncrement":25,"TimeLeft":172800000,
             "ExtraData":"{\"Title\":\"Signed ball\"}"},
            {"RewardID":"au2","Name":"Game shoes","Category":"AUCTION","CurrentBid":500,"BidIncrement":50}]}""")
        LoyaltyStandIns.start(app)
        LoyaltyStandIns.signIn(app)
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()
        assertTrue(YCUrlResolver.get().resolveUrl("yc://feature/LOYALTY_AUCTIONS?title=Auctions&majorResource=AUCTIONS&minorResource=ALL", home))
        val auctions = Robolectric.buildActivity(AuctionsActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        val list = auctions.findViewById<RecyclerView>(R.id.loyalty_auctions_list)
        LoyaltyStandIns.await { list.adapter!!.itemCount == 2 }

        // Tapping the first row, au1, starts its detail screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(AuctionDetailActivity::class.java, shadowOf(auctions).nextStartedActivity).setup().visible().get()
        assertEquals("100 PTS", detail.findViewById<TextView>(R.id.loyalty_auction_amount_view).text.toString())
        // TimeLeft is 172800000 milliseconds, two days, shown as "2 Days".
        assertEquals("2 Days", detail.findViewById<TextView>(R.id.loyalty_auction_time_view).text.toString())
        val input = detail.findViewById<EditText>(R.id.loyalty_auction_bid_input)
        val button = detail.findViewById<View>(R.id.loyalty_auction_bid_button)
        // The current bid is 100 and the increment is 25. 0 is below the bid, and 110, 120 and 130
        // are 10, 20 and 30 above it, none a multiple of 25, so each one is refused.
        for (refused in listOf("0", "110", "120", "130")) {
            input.setText(refused)
            button.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals(app.getString(R.string.bid_validation_message), dialog.findViewById<TextView>(R.id.generic_dialog_description).text.toString())
            dialog.dismiss()
        }
        assertTrue(backend.received().none { it.path.endsWith("/bid") })

        // 150 is 100 plus two increments of 25, so it passes.
        input.setText("150")
        button.performClick()
        LoyaltyStandIns.await { backend.auctions()["Reward"].asJsonArray[0].asJsonObject["CurrentBid"].asLong == 150L }
        // single fails if the bid was posted more than once.
        val bid = JsonParser.parseString(backend.received().single { it.path == "/hub/auctions/au1/bid" }.body).asJsonObject
        assertEquals(150L, bid["Bid"].asLong)
        assertEquals(1, bid["Quantity"].asInt)
    }
}
