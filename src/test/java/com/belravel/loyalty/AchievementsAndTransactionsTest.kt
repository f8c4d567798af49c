package com.belravel.loyalty

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.achievements.AchievementDetailActivity
import com.belravel.loyalty.history.LoyaltyTransactionsActivity
import com.belravel.nba.mobile.home.NBAHomeActivity
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AchievementsAndTransactionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in a day; t0 - 2 * day puts the Jersey transaction two calendar days before the
     * others, so it lands under its own header.
     */
    private val day = 86_400_000L
    /**
     * A fixed local noon, so t0 plus one hour stays on the same day. Calendar changes only the
     * listed fields, so the millisecond part keeps the current clock's value; the assertions
     * compare days as formatted text, so it does not affect them.
     */
    private val t0 = java.util.Calendar.getInstance().apply { set(2025, 5, 15, 12, 0, 0) }.timeInMillis

    @Before
    fun signIn() {
        // Pinned so that the PTS and currency texts, such as "$12.50", and the day headers format
        // the way the assertions expect.
        Locale.setDefault(Locale.US)
        LoyaltyStandIns.loyalty.putProgram("""{"HubRefreshInterval":3600000,
            "AchievementAvailable":[{"AchievementID":"a7","PointValue":40,
              "ExtraData":"{\"Title\":\"Early bird\",\"Description\":\"Arrive <b>early</b>\",\"ClickUrl\":\"https://example.com/early\"}"}],
            "Transaction":[
              {"id":"t1","Title":"Jersey","PaymentMethod":"POINT","PointValue":-100,"Timestamp":${t0 - 2 * day}},
              {"id":"t2","Title":"Parking","PaymentMethod":"CURRENCY","Price":12.5,"Timestamp":${t0}},
              {"id":"t3","Title":"Check-in","PaymentMethod":"POINT","PointValue":20,"Timestamp":${t0 + 3_600_000}}]}""")
        LoyaltyStandIns.start(app)
        LoyaltyStandIns.signIn(app)
    }

    /**
     * Resolves the link against a fresh home screen, takes the intent the resolver started and
     * builds whichever activity that intent names. The activity is set up and made visible so its
     * views can be found.
     */
    private fun open(link: String): android.app.Activity {
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()
        assertTrue(YCUrlResolver.get().resolveUrl(link, home))
        val intent = shadowOf(home).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().visible().get()
    }

    @Test
    fun anAchievementLinkShowsTheProgramsAchievementAndItsButtonOpensItsPage() {
        // a link without majorResource and minorResource opens the screen
        val detail = open("yc://feature/LOYALTY_ACHIEVEMENTS?id=a7&title=Achievement") as AchievementDetailActivity
        val title = detail.findViewById<TextView>(R.id.loyalty_achievement_item_title)
        // The title arrives after a network call on another thread, so the test waits for it
        // before reading the other fields.
        LoyaltyStandIns.await { title.text.toString() == "Early bird" }
        // The description's <b> markup is rendered, leaving only the text.
        assertEquals("Arrive early", detail.findViewById<TextView>(R.id.loyalty_achievement_item_description).text.toString())
        assertEquals("40 PTS", detail.findViewById<TextView>(R.id.loyalty_achievement_points).text.toString())

        // The button opens the web screen with the ClickUrl taken from the achievement's
        // ExtraData.
        detail.findViewById<View>(R.id.loyalty_achievement_button).performClick()
        val web = shadowOf(detail).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/early", web.getStringExtra(WebActivity.EXTRA_URL))
    }

    @Test
    fun theTransactionsLinkListsTransactionsNewestFirstUnderTheirDay() {
        val history = open("yc://feature/LOYALTY_TRANSACTIONS?title=History&majorResource=HIST&minorResource=ALL") as LoyaltyTransactionsActivity
        assertEquals("History", history.title)
        val list = history.findViewById<RecyclerView>(R.id.loyalty_transactions_list)
        // Five rows: three transactions on two days give one header per day plus one row for each
        // transaction.
        LoyaltyStandIns.await { list.adapter!!.itemCount == 5 }
        // RecyclerView binds no view holders until it is measured and laid out. The 4000-pixel
        // height fits all five rows, so none of the positions read below returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        fun text(position: Int, id: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
        val dayFormat = SimpleDateFormat("MMM d',' yyyy", Locale.US)
        // Rows are newest first. t3 (t0 plus one hour) and t2 (t0) share t0's day, so row 0 is
        // that day's header, row 1 is Check-in and row 2 is Parking, paid in currency and shown as
        // an amount rather than points. Row 3 heads the day of t0 minus two days, and row 4 is
        // Jersey.
        assertEquals(dayFormat.format(Date(t0)), text(0, R.id.loyalty_transaction_header_label))
        assertEquals("Check-in", text(1, R.id.loyalty_transaction_details))
        assertEquals("20 PTS", text(1, R.id.loyalty_transaction_points))
        assertEquals("$12.50", text(2, R.id.loyalty_transaction_points))
        assertEquals(dayFormat.format(Date(t0 - 2 * day)), text(3, R.id.loyalty_transaction_header_label))
        assertEquals("-100 PTS", text(4, R.id.loyalty_transaction_points))
    }
}
