package com.belravel.loyalty

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.auctions.AuctionDetailActivity
import com.belravel.loyalty.rewards.ExpandableRewardsAdapter
import com.belravel.loyalty.rewards.RedeemedRewardsAdapter
import com.belravel.loyalty.rewards.RewardDetailActivity
import com.belravel.loyalty.rewards.RewardOperationsActivity
import com.belravel.loyalty.rewards.RewardsActivity
import com.belravel.loyalty.rewards.RewardsAdapter
import com.belravel.nba.mobile.home.NBAHomeActivity
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = LoyaltyStandIns.loyalty

    /**
     * r1 is the only featured reward, has pickup locations and allows up to four per transaction,
     * and r4 has no category. The redeemed Cap carries Timestamp 1000, which the transfer sends
     * back.
     */
    private val program = """{"PointTotal":500,"HubRefreshInterval":3600000,
        "RewardAvailable":[
          {"RewardID":"r1","Name":"Jersey","PointValue":100,"Featured":true,"Category":"MERCH","Redeemable":true,"ItemsRemaining":10,
           "MaxRedemptionsPerTransaction":4,"RedemptionMethod":"pickup","ExtraData":"{\"Title\":\"Jersey\",\"Locations\":[\"Gate A\",\"Gate B\"]}"},
          {"RewardID":"r2","Name":"Cap","PointValue":50,"Category":"MERCH","Redeemable":true,"MaxRedemptionsPerTransaction":1},
          {"RewardID":"r3","Name":"Courtside","PointValue":300,"Category":"EXPERIENCE"},
          {"RewardID":"r4","Name":"Sticker","PointValue":10}],
        "RewardRedeemed":[{"Quantity":1,"Timestamp":1000,"Redeemed":true,"Transferable":true,"Reward":{"RewardID":"r2","Name":"Cap"}}]}"""

    @Before
    fun signIn() {
        // Stored before start and sign-in so that the lists' first load sees it. Tests that
        // replace the program later do so before opening a screen, which loads it again.
        backend.putProgram(program)
        LoyaltyStandIns.start(app)
        LoyaltyStandIns.signIn(app)
    }

    /**
     * Resolves the link from a fresh home screen and builds the activity named by the started
     * intent, set up and visible.
     */
    private fun open(link: String): android.app.Activity {
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()
        assertTrue(YCUrlResolver.get().resolveUrl(link, home))
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().visible().get()
    }

    @Test
    fun theRewardsLinkListsFeaturedAndCategoryGroupsAndATapRedeemsWithQuantityAndPickup() {
        val rewards = open("yc://feature/LOYALTY_REWARDS?title=Rewards&majorResource=REWARDS&minorResource=ALL") as RewardsActivity
        val list = rewards.findViewById<RecyclerView>(R.id.loyalty_reward_item_list)
        // Waits for the adapter, which is set once the program loads on another thread.
        LoyaltyStandIns.await { list.adapter != null }
        val featured = rewards.findViewById<RecyclerView>(R.id.loyalty_featured_item_list)
        // Only r1 is featured, and it is still listed again under MERCH in the main list.
        assertEquals(1, featured.adapter!!.itemCount)
        // MERCH (Jersey, Cap), EXPERIENCE (Courtside), then the uncategorised ones under an empty header
        assertEquals(listOf(1, 2, 2, 1, 2, 1, 2), (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) })

        featured.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detailIntent = shadowOf(rewards).nextStartedActivity
        val detail = Robolectric.buildActivity(RewardDetailActivity::class.java, detailIntent).setup().visible().get()
        val locations = detail.findViewById<RadioGroup>(R.id.loyalty_reward_item_filter_category)
        // Child 1 of the radio group is the second location, Gate B.
        locations.getChildAt(1).performClick()
        val quantities = detail.findViewById<android.view.ViewGroup>(R.id.loyalty_reward_item_selector_category)
        // There is one button per quantity up to MaxRedemptionsPerTransaction, 4, which is below
        // ItemsRemaining, 10.
        assertEquals(listOf("1", "2", "3", "4"), (0 until quantities.childCount).map { (quantities.getChildAt(it) as Button).text.toString() })
        // Picks quantity 2.
        quantities.getChildAt(1).performClick()
        detail.findViewById<View>(R.id.loyalty_reward_item_button2).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The confirmation states the cost: 2 × 100 = 200 points.
        assertTrue(confirm.findViewById<TextView>(R.id.generic_dialog_description).text.contains("200 PTS"))
        confirm.findViewById<View>(R.id.dialog_button2_label).performClick()
        LoyaltyStandIns.await { backend.program()["PointTotal"].asLong == 300L }

        val redeem = JsonParser.parseString(backend.received().last { it.path == "/hub/rewards/r1/redeem" }.body).asJsonObject
        assertEquals(2, redeem["Quantity"].asInt)
        assertEquals("Gate B", redeem["PickupLocation"].asString)
        // Once the reward is redeemed, the second button's label becomes TRANSFER.
        LoyaltyStandIns.await { detail.findViewById<TextView>(R.id.loyalty_reward_button2_label).text == "TRANSFER" }
    }

    @Test
    fun theRedeemedListOpensARewardWhoseTransferGoesThroughTheOperationScreen() {
        // With showOnlyRedeemed, the redeemed adapter is placed on the featured list's view.
        val rewards = open("yc://feature/LOYALTY_REWARDS?showOnlyRedeemed=true&majorResource=REWARDS&minorResource=MINE") as RewardsActivity
        val list = rewards.findViewById<RecyclerView>(R.id.loyalty_featured_item_list)
        // Waits for the redeemed adapter itself, which is set once the program loads.
        LoyaltyStandIns.await { list.adapter is RedeemedRewardsAdapter }
        // There is one redeemed entry, the Cap.
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(RewardDetailActivity::class.java, shadowOf(rewards).nextStartedActivity).setup().visible().get()

        detail.findViewById<View>(R.id.loyalty_reward_item_button2).performClick()
        // The operation screen is started for a result, so its intent is taken from the for-result
        // queue.
        val operationIntent = shadowOf(detail).nextStartedActivityForResult.intent
        val operation = Robolectric.buildActivity(RewardOperationsActivity::class.java, operationIntent).setup().visible().get()
        // The first press only shows the email validation step. The second press, made once the
        // name and email are filled in, sends the transfer.
        operation.findViewById<View>(R.id.reward_dialog_button1_label).performClick()
        assertEquals(View.VISIBLE, operation.findViewById<View>(R.id.reward_dialog_validate_email_view).visibility)
        operation.findViewById<EditText>(R.id.reward_dialog_name_input).setText("Pat Fan")
        operation.findViewById<EditText>(R.id.reward_dialog_email_input).setText("pat@example.com")
        operation.findViewById<View>(R.id.reward_dialog_button1_label).performClick()
        // The operation screen finishes after the transfer call returns.
        LoyaltyStandIns.await { operation.isFinishing }

        val transfer = backend.received().last { it.path == "/hub/rewards/r2/transfer" }
        // The redeemed entry's Timestamp, 1000, is sent as the first query parameter.
        assertTrue(transfer.query.startsWith("timestamp=1000"))
        assertEquals("pat@example.com", JsonParser.parseString(transfer.body).asJsonObject["RecipientEmail"].asString)
        val result = shadowOf(operation)
        // Robolectric does not pass results between activities that were built separately, so the
        // operation's result code and intent are delivered to the detail screen by hand.
        shadowOf(detail).receiveResult(operationIntent, result.resultCode, result.resultIntent)
        // After the transfer, the second button offers RETRACT.
        assertEquals("RETRACT", detail.findViewById<TextView>(R.id.loyalty_reward_button2_label).text)
    }

    @Test
    fun aRewardLinkWithAnIdOpensThatRewardFromTheBackend() {
        val detail = open("yc://feature/LOYALTY_REWARDS?id=r2&majorResource=REWARDS&minorResource=CAP") as RewardDetailActivity
        // Cap's PointValue of 50 shows once the fetch finishes.
        LoyaltyStandIns.await { detail.findViewById<TextView>(R.id.loyalty_reward_item_price).text.toString() == "50 PTS" }
        assertTrue(backend.received().any { it.path == "/hub/rewards/r2" })
    }

    @Test
    fun rewardsWithEventDatesGroupByDateThenCategory() {
        // Replaces the program after sign-in, and the screen opened next loads it.
        backend.putProgram("""{"HubRefreshInterval":3600000,"RewardAvailable":[
            {"RewardID":"e1","EventDate":2000,"EventTitle":"Game 2","Category":"SEATS"},
            {"RewardID":"e2","EventDate":1000,"EventTitle":"Game 1"},
            {"RewardID":"e3","EventDate":2000,"Category":"FOOD"},
            {"RewardID":"e4","EventDate":2000,"Category":"SEATS"}]}""")
        // a link without majorResource and minorResource keeps the screen's own analytics names
        val rewards = open("yc://feature/LOYALTY_REWARDS?title=Shop") as RewardsActivity
        // The major analytics name is the feature name from the link.
        assertEquals("LOYALTY_REWARDS", rewards.analyticsMajorString)
        // Rewards with event dates use the collapsible list instead.
        val list = rewards.findViewById<RecyclerView>(R.id.loyalty_reward_collapsible_item_list)
        LoyaltyStandIns.await { list.adapter != null }
        val groups = (list.adapter as ExpandableRewardsAdapter).parentList
        // Dates are newest first, EventDate 2000 before 1000. Each group is titled by an
        // EventTitle, here those of e1 and e2.
        assertEquals(listOf("Game 2", "Game 1"), groups.map { it.headerTitle })
        // Within a date, rewards fall under category sub-headers in order of first appearance. e1
        // opens SEATS, e3 opens FOOD and e4 joins SEATS, giving SEATS, e1, e4, FOOD, e3.
        assertEquals(listOf("SEATS", "e1", "e4", "FOOD", "e3"), groups[0].childList.map { if (it.type == "SUB_HEADER") it.headerTitle else it.id })
        // e2 has no category, so its date lists it without a sub-header.
        assertEquals(listOf("e2"), groups[1].childList.map { it.id })
    }

    @Test
    fun aDateWithCategorisedRewardsStillListsItsUncategorisedOnes() {
        backend.putProgram("""{"HubRefreshInterval":3600000,"RewardAvailable":[
            {"RewardID":"e1","EventDate":2000,"EventTitle":"Game 2","Category":"SEATS"},
            {"RewardID":"e5","EventDate":2000}]}""")
        val rewards = open("yc://feature/LOYALTY_REWARDS?title=Shop") as RewardsActivity
        val list = rewards.findViewById<RecyclerView>(R.id.loyalty_reward_collapsible_item_list)
        LoyaltyStandIns.await { list.adapter != null }
        val groups = (list.adapter as ExpandableRewardsAdapter).parentList
        // e5 has no category and follows the SEATS rows without a sub-header, in the only group,
        // for date 2000.
        assertEquals(listOf("SEATS", "e1", "e5"), groups.single().childList.map { if (it.type == "SUB_HEADER") it.headerTitle else it.id })
    }

    @Test
    fun anAuctionInTheRewardsListOpensWhenTheProgramHasNoSponsorLogo() {
        // SponsorLogoUrl is explicitly null, and the list must still build and open the auction.
        backend.putProgram("""{"HubRefreshInterval":3600000,"SponsorLogoUrl":null,"RewardAvailable":[
            {"RewardID":"au1","Name":"Signed ball","Category":"AUCTION","CurrentBid":100,"BidIncrement":25}]}""")
        val rewards = open("yc://feature/LOYALTY_REWARDS?title=Shop") as RewardsActivity
        val list = rewards.findViewById<RecyclerView>(R.id.loyalty_reward_item_list)
        LoyaltyStandIns.await { list.adapter != null }
        // Position 0 is the AUCTION category header, so the auction row is at position 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // An auction row starts the auction detail screen, not the reward detail screen.
        val detail = Robolectric.buildActivity(AuctionDetailActivity::class.java, shadowOf(rewards).nextStartedActivity).setup().visible().get()
        assertEquals("100 PTS", detail.findViewById<TextView>(R.id.loyalty_auction_amount_view).text.toString())
    }

    @Test
    fun amountsShowTheCurrencySymbolWithTwoDecimalsAndNoneForZero() {
        Locale.setDefault(Locale.US)
        // In the US locale the amount gets the dollar sign, a grouping comma and two decimals.
        assertEquals("$1,234.50", getAmountByLocale(1234.5, "USD"))
        // Zero gets the two decimals but no symbol.
        assertEquals("0.00", getAmountByLocale(0.0, "USD"))
        // An unknown currency code gives an empty string.
        assertEquals("", getAmountByLocale(5.0, "NOPE"))
    }
}
